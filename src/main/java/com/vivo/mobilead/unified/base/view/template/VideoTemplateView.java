/*
 * Hosts an ad video player and controls when it plays. It relays player events to the inherited
 * videoListener and tries to auto-play once at the first layout after attach. After playback has
 * started, it resumes or pauses as visibility changes. Subclasses build the layout and call
 * createMediaView, while this class lays out nothing and reports no render result itself. setData
 * records the play policy in playState before the base class handles the data.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.ad.model.ADItemData;

import com.vivo.mobilead.unified.load.AdInfo;
import com.vivo.mobilead.unified.load.VideoError;
import com.vivo.mobilead.unified.load.listener.VideoEventListener;

import ad.util.NetworkUtils;
import ad.util.ViewUtils;
import ad.util.ViewVisibilityUtils;

/**
 * 视频模板
 */
public class VideoTemplateView extends BaseTemplateView {

    /**
     * Null until a subclass calls createMediaView and stores the result. Every use here checks for
     * null.
     */
    protected VideoPlayerView mediaView;

    // video started
    private boolean videoStarted = false;
    // 0: auto play only on network type 100, 2: never auto play
    protected int playState = 0;

    /**
     * Forwards each player event to videoListener when one is set. On start it also sets
     * videoStarted, so that updatePlayback begins resuming and pausing.
     */
    private VideoEventListener mediaListener = new VideoEventListener() {

        @Override
        public void onVideoCached() {
            if (videoListener != null) {
                videoListener.onVideoCached();
            }
        }

        @Override
        public void onVideoError(VideoError error) {
            if(videoListener != null){
                videoListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoStart() {
            videoStarted = true;
            if(videoListener != null){
                videoListener.onVideoStart();
            }
        }

        @Override
        public void onVideoPlay() {
            if(videoListener != null){
                videoListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoPause() {
            if(videoListener != null){
                videoListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCompletion() {
            if(videoListener != null){
                videoListener.onVideoCompletion();
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on the first global layout after attach and auto-plays if canAutoPlay allows.
            // It then unregisters, so later layouts do not restart playback.
            if (mediaView != null && canAutoPlay()) {
                mediaView.play();
            }

            // removeOnGlobalLayoutListener exists only from API 16; older versions have only the
            // removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    };

    public VideoTemplateView(@NonNull Context context) {
        super(context);
    }

    protected VideoPlayerView createMediaView(){
        // The player is 330 by 186 dp times scale, converted to pixels. With scale 0.5 that is 165
        // by 93 dp.
        int realWidth = ViewUtils.dpToPx(getContext(), 330.0f * scale);
        int realHeight = ViewUtils.dpToPx(getContext(), 186.0f * scale);

        VideoPlayerView videoPlayerView = new VideoPlayerView(context, scale);
        videoPlayerView.setMediaListener(mediaListener);
        videoPlayerView.setBtnClickListener(btnClickListener);
        videoPlayerView.setLayoutParams(
                new FrameLayout.LayoutParams(realWidth, realHeight));

        return videoPlayerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detach before that first layout drops the attempt; the next attach registers again.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mediaView != null){
            mediaView.onPause();
        }
    }

    @Override
    public void setData(ADItemData data, AdInfo info) {
        // Set before super.setData so that anything it triggers sees the new policy. A null info
        // falls back to 0.
        playState = info == null ? 0 : info.getSourceType();
        super.setData(data, info);
    }

    @Override
    protected void updatePlayback() {
        if (mediaView == null) {
            return;
        }
        // Before the first start, visibility changes do nothing, so a video that never auto-played
        // is not started here.
        if (videoStarted) {
            if (isVisibleToUser()) {
                mediaView.play();
            } else {
                mediaView.pause();
            }
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {

    }

    @Override
    protected int[] getMinSize() {
        return new int[0];
    }

    private boolean canAutoPlay() {
        // Policy 2 always blocks, and policy 0 blocks when not on Wi-Fi; any other value skips the
        // network check. Example: policy 1 on mobile data still plays if the view passes the
        // visibility check with 70.
        if (playState == 2 || (playState == 0 &&
                NetworkUtils.getNetworkType(getContext()) != NetworkUtils.NETWORK_WIFI)) {
            return false;
        }
        if (ViewVisibilityUtils.isViewVisible(this, 70)) {
            return true;
        }
        return false;
    }

    @Override
    protected void bindData(ADItemData data, AdInfo adInfo) {

    }
}
