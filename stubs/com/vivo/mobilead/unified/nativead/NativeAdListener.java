// Stand-in for the vivo ad SDK's public nativead listener, as far as load failures reach it.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.load.VideoError;

public interface NativeAdListener {
    void onAdFailed(VideoError error);
}
