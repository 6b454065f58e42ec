// Stand-in for the vivo ad SDK's init error (obfuscated name com.vivo.mobilead.unified.load.b).
package com.vivo.mobilead.unified.load;

public class b {
    private final int code;
    private final String msg;

    public b(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoInitError{code=" + code + ", msg='" + msg + "'}";
    }
}
