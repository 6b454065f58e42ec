// Stand-in for the vivo ad SDK's ad video.
package com.vivo.ad.model;

public class Video {
    public String videoUrl;
    public String mainUrl;
    public String secondaryUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }
}
