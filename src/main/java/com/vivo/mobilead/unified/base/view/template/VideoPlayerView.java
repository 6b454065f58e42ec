/*
 * Wraps a VideoView that fills the frame and turns its callbacks into VideoEventListener events:
 * prepared becomes onVideoCached, completion becomes onVideoCompletion and errors become
 * onVideoError. play reports onVideoStart only the first time and onVideoPlay on every call. pause
 * reports only when a video was actually playing.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.load.VideoError;
import com.vivo.mobilead.unified.load.listener.VideoEventListener;

/**
 * Plays an ad's video and reports its events.
 */
public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    /**
     * The listener is read when each event fires, so one set after construction still receives
     * later events.
     */
    private VideoEventListener mediaListener;
    private boolean started;

    public VideoPlayerView(Context context, float scale) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VideoError(what, "video error " + extra));
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and the completion listener is not called.
            return true;
        });
    }

    public void setMediaListener(VideoEventListener listener) {
        mediaListener = listener;
    }

    /**
     * The listener is set on this frame itself, not on the inner VideoView.
     */
    public void setBtnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * The item's video; clickUrl goes on the view's tag, scene is the template's material type.
     */
    public void setVideoData(ADItemData data, String clickUrl, String scene) {
        // The tag is set even when the data has no video, so the url is on the view either way.
        setTag(clickUrl);
        if (data != null && data.getVideo() != null && !TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
            videoView.setVideoURI(Uri.parse(data.getVideo().getVideoUrl()));
        }
    }

    public void play() {
        // started is never reset, so onVideoStart fires once per view even across replays.
        if (!started) {
            started = true;
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }
        videoView.start();
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    public void pause() {
        // Checking isPlaying keeps a pause of a stopped video from reporting onVideoPause.
        if (videoView.isPlaying()) {
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void onPause() {
        pause();
    }
}
