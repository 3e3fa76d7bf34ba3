package com.norvefen.fy.net.exception;

/**
 * The server answered with a code other than 0.
 */
public class XLSSServerException extends Exception {
    private final int serverCode;
    private final String serverMsg;
    private final String serverData;

    public XLSSServerException(int serverCode, String serverMsg, String serverData) {
        super("server code " + serverCode + ": " + serverMsg);
        this.serverCode = serverCode;
        this.serverMsg = serverMsg;
        this.serverData = serverData;
    }

    public int getServerCode() {
        return serverCode;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public String getServerData() {
        return serverData;
    }
}
