// Stand-in for the vivo ad SDK's network error.
package com.vivo.mobilead.net;

public class NetException extends Exception {
    private final int code;
    private final String msg;

    public NetException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
