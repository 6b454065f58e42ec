// Stand-in for the vivo ad SDK's splash listener (obfuscated name com.vivo.mobilead.unified.d.b).
package com.vivo.mobilead.unified.d;

import android.view.View;

public interface b {
    void onAdReady(View splashAdView);

    void onAdShow();

    void onAdFailed(com.vivo.mobilead.unified.c.b error);

    void onAdTimeOver();

    void onAdSkip();

    void onAdClick();
}
