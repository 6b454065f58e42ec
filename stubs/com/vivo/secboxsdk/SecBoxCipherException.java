// Stand-in for the vivo SecBox SDK's checked cipher exception.
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
