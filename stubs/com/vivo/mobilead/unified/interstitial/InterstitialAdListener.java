// Stand-in for the vivo ad SDK's public interstitial listener, as far as load failures reach it.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.load.VideoError;

public interface InterstitialAdListener {
    void onAdFailed(VideoError error);
}
