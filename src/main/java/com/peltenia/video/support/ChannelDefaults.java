package com.peltenia.video.support;

/**
 * Fixed per-build values. Every getter returns a constant and reads no state.
 */
public class ChannelDefaults {

    public static String getChannelName(){
        return "vivo";
    }

    public static boolean isDefaultFlag() {
        return false;
    }

    public static int getDefaultCode() {
        return 1004;
    }

    public static String getDefaultString() {
        return "";
    }

    public static int getDefaultChannel() {
        return 4;
    }
}
