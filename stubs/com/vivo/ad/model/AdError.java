// Stand-in for the vivo ad SDK's load error with the request's token, position and request id.
package com.vivo.ad.model;

public class AdError {
    public final int code;
    public final String msg;
    public final String token;
    public final String positionId;
    public final String requestId;

    public AdError(int code, String msg, String token, String positionId) {
        this(code, msg, token, positionId, null);
    }

    public AdError(int code, String msg, String token, String positionId, String requestId) {
        this.code = code;
        this.msg = msg;
        this.token = token;
        this.positionId = positionId;
        this.requestId = requestId;
    }
}
