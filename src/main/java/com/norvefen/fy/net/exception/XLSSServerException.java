/*
 * Signals a nonzero server reply code. The code lives only in the message, so code 3 with msg
 * "bad" reads "server code 3: bad", while msg and data keep their raw values for the getters.
 */
package com.norvefen.fy.net.exception;

/**
 * The server answered with a code other than 0.
 */
public class XLSSServerException extends Exception {
    private final String serverMsg;
    private final String serverData;

    public XLSSServerException(int serverCode, String serverMsg, String serverData) {
        super("server code " + serverCode + ": " + serverMsg);
        this.serverMsg = serverMsg;
        this.serverData = serverData;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public String getServerData() {
        return serverData;
    }
}
