// Stand-in for the vivo ad SDK's native express listener (obfuscated name com.vivo.mobilead.unified.nativead.b).
package com.vivo.mobilead.unified.nativead;

public interface b {
    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdFailed(com.vivo.mobilead.unified.c.b error);
}
