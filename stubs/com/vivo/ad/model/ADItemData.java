// Stand-in for the vivo ad SDK's ad item (one ad as the server sends it): the fields the app's
// templates and helpers read, set by whoever builds the item.
package com.vivo.ad.model;

public class ADItemData {
    public int renderType;
    public int adType;
    public int adStyle;
    public boolean publicWelfare;
    public boolean landingPageAd;
    public boolean appointment;
    public String adText;
    public String token;
    public String positionId;
    public String requestId;
    public Video video;
    public AdConfig adConfig;
    public NormalAppInfo normalAppInfo;
    public BaseAppInfo extraAppInfo;
    public Deeplink deeplink;
    public AdMaterial adMaterial;

    public int getRenderType() {
        return renderType;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isPublicWelfare() {
        return publicWelfare;
    }

    public boolean isLandingPageAd() {
        return landingPageAd;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public String getAdText() {
        return adText;
    }

    public String getToken() {
        return token;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Video getVideo() {
        return video;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public BaseAppInfo getExtraAppInfo() {
        return extraAppInfo;
    }

    public Deeplink getDeeplink() {
        return deeplink;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }
}
