// Stand-in for the vivo ad SDK's ad error (obfuscated name com.vivo.mobilead.unified.c.b):
// a() is the code, b() the message.
package com.vivo.mobilead.unified.c;

public class b {
    private final int code;
    private final String msg;

    public b(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int a() {
        return code;
    }

    public String b() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
