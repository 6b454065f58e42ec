/*
 * Returns fixed channel settings: a channel name, a default flag, a product type, an app key,
 * which is empty, and a channel id.
 */
package com.peltenia.video.support;

public class ChannelDefaults {

    public static String getChannelName(){
        return "vivo";
    }

    public static boolean isDefaultFlag() {
        return false;
    }

    public static int getProductType() {
        return 1004;
    }

    public static String getUmengAppKey() {
        return "";
    }

    public static int getChannelId() {
        return 4;
    }
}
