// Stand-in for the vivo ad SDK's reward video listener (obfuscated name com.vivo.mobilead.unified.reward.b).
package com.vivo.mobilead.unified.reward;

public interface b {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(com.vivo.mobilead.unified.c.b error);

    void onRewardVerify();
}
