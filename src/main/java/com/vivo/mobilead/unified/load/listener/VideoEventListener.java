/*
 * Callback told when a video is cached, changes playback state or fails, a failure carrying a
 * VideoError.
 */
package com.vivo.mobilead.unified.load.listener;

import com.vivo.mobilead.unified.load.VideoError;

public interface VideoEventListener {
    void onVideoCached();

    void onVideoError(VideoError error);

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();
}
