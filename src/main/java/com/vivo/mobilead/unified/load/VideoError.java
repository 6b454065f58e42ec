/*
 * Immutable pair of an int code and a message for a failed load, handed to
 * VideoEventListener.onVideoError.
 */
package com.vivo.mobilead.unified.load;

/**
 * A failed ad or video load.
 */
public class VideoError {
    private final int code;
    private final String msg;

    public VideoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * String concatenation prints a null msg as null between the quotes.
     */
    @Override
    public String toString() {
        return "VideoError{code=" + code + ", msg='" + msg + "'}";
    }
}
