/*
 * A LitePal table row for a server notification that failed with a server error. It is kept so the
 * notification can be resent later and deleted once the server accepts it.
 */
package com.norvefen.fy.hy.pay.google;

import org.litepal.crud.LitePalSupport;

public class GoogleOrderEnity extends LitePalSupport {

    private String verify;
    private String uuid;
    private String signature;

    public String getSignature() {
        return signature;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVerify() {
        return verify;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        return "GoogleOrderEnity{" +
                "verify='" + verify + '\'' +
                ", uuid='" + uuid + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
