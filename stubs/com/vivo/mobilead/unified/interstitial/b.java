// Stand-in for the vivo ad SDK's interstitial listener (obfuscated name com.vivo.mobilead.unified.interstitial.b).
package com.vivo.mobilead.unified.interstitial;

public interface b {
    void onAdReady();

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdFailed(com.vivo.mobilead.unified.c.b error);
}
