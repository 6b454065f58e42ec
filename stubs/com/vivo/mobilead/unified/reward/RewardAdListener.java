// Stand-in for the vivo ad SDK's public reward listener, as far as load failures reach it.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.load.VideoError;

public interface RewardAdListener {
    void onAdFailed(VideoError error);
}
