/*
 * Customizes the JzvdStd player. setUp wraps one URL into a looping data source played through
 * JZIjkMediaPlayer and loads the cover with Glide. Taps on the video or the poster toggle pause
 * and resume, while updateStartImage, isPlaying and startVideo together decide the start button's
 * visibility. onProgress caches the last position and duration, which the getters return when the
 * media interface reports 0. The static isShowWifiTips and autoPlay flags are shared by every
 * instance.
 */
package com.peltenia.video.home.play;

import android.app.Activity;
import android.cectsan.kxcgm.R;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.home.video.JZIjkMediaPlayer;

import java.util.LinkedHashMap;

/**
 * Player over JzvdStd. Here STATE_PLAYING is the only state treated as playing.
 */
public class VideoPlayer extends JzvdStd {

    public static boolean isShowWifiTips = false;
    /**
     * When false, startVideo does nothing at all.
     */
    public static boolean autoPlay = true;
    /**
     * Last buffer percentage passed to setBufferProgress.
     */
    public int mProgress = 0;

    /**
     * Cached by onProgress and returned when the media interface reports 0.
     */
    private long mPosition;
    private long mDuration;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_play_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // This display type is a static Jzvd setting, so it applies to every player, not just this
        // one.
        Jzvd.setVideoImageDisplayType(VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        try {
            if (this.textureViewContainer != null) {
                // isPlaying runs first and may change startButton itself. The branch then sets the
                // final visibility: visible after pausing and gone after resuming.
                this.textureViewContainer.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (isPlaying()) {
                            Jzvd.goOnPlayOnPause();
                            startButton.setVisibility(View.VISIBLE);
                        } else {
                            Jzvd.goOnPlayOnResume();
                            startButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
            if (this.posterImageView != null) {
                this.posterImageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (isPlaying()) {
                            Jzvd.goOnPlayOnPause();
                            startButton.setVisibility(View.VISIBLE);
                        } else {
                            Jzvd.goOnPlayOnResume();
                            startButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            LogUtils.dTag("JZVD", "init error:" + ex.getMessage());

        }
    }


    /**
     * Has side effects: STATE_PLAYING shows the start button and STATE_NORMAL hides it, before the
     * click handlers set it again.
     */
    private boolean isPlaying() {
        LogUtils.i("bobge", "currentState:" + state);
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            if (state == STATE_NORMAL) {
                startButton.setVisibility(GONE);
            }
            return false;
        }
    }

    @Override
    public void setUp(String videoUrl, String CoverUrl, int screen, Class mediaInterfaceClass) {
        LogUtils.i("JZVD", "setUp videoUrl = " + videoUrl);
        if (posterImageView != null) {
            loadImage(posterImageView, CoverUrl);
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A single quality entry holds the URL, and looping makes the clip restart at its end. The
        // passed mediaInterfaceClass is not used; JZIjkMediaPlayer is always passed on.
        map.put("高清", videoUrl);
        JZDataSource dataSourceObk = new JZDataSource(map, "");
        dataSourceObk.looping = true;
        setUp(dataSourceObk, screen, JZIjkMediaPlayer.class);
    }


    @Override
    public void showWifiDialog() {
        try {
            // The static flag is set before the toast is built and nothing in this class clears
            // it, so the warning shows at most once. The library's WIFI_TIP_DIALOG_SHOWED flag
            // also suppresses it.
            if (!JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED && isShowWifiTips == false) {
                isShowWifiTips = true;
                // The toast and its layout use the application context rather than this view's.
                // Any exception while building it is logged, not thrown.
                Toast toast = new Toast(YoYoApplication.instance.getApplicationContext());
                View rootView = LayoutInflater.from(YoYoApplication.instance.getApplicationContext()).inflate(R.layout.video_net_tips, null, false);
                TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
                tvDesc.setText("当前非wifi环境，请注意流量消耗");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(rootView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.dTag("JZVD", "showWifiDialog error:" + ex.getMessage());
        }
    }

    @Override
    public void startVideo() {
        try {
            LogUtils.i("bobge", "startVideo state = " + state);
            if (autoPlay) {
                // only restart from these states when the start button is shown
                if (!(state == STATE_PREPARING || state == STATE_PREPARING_CHANGE_URL || state == STATE_PREPARING_PLAYING || state == STATE_PREPARED || state == STATE_PLAYING)
                        || startButton.getVisibility() == View.VISIBLE) {
                    // Example: in STATE_PLAYING with the start button gone, the call is ignored.
                    // In STATE_PAUSE, or in STATE_PLAYING with the button visible,
                    // super.startVideo runs.
                    super.startVideo();
                }
            }
        } catch (Exception ex) {
            LogUtils.dTag("JZVD", "startVideo error:" + ex.getMessage());
        }
    }


    @Override
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        // Only playing, paused and preparing-to-play query the media interface. A result of 0, even
        // a real start position, falls back to the last position from onProgress.
        if (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_PREPARING_PLAYING) {
            try {
                position = mediaInterface.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                // A failing query returns 0 directly rather than the cached mPosition.
                return 0;
            }
        }
        if (position == 0)
            return mPosition;
        return position;
    }


    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // Unlike the position getter, this queries in any state. A result of 0 falls back to
            // mDuration, and only IllegalStateException is caught, returning 0.
            duration = mediaInterface.getDuration();
            if (duration == 0)
                return mDuration;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return duration;
    }


    @Override
    public void updateStartImage() {
        LogUtils.i("JZVD", "updateStartImage state = " + this.state);
        // Playing, preparing-to-play and auto-complete all hide both the start button and the
        // replay text. Error makes the start button INVISIBLE, so it still takes up layout space.
        if (state == STATE_PLAYING || state == STATE_PREPARING_PLAYING) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else {
            // States not listed above get the play image. Only STATE_PAUSE forces the button
            // visible; the others keep its current visibility.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            if (this.state == STATE_PAUSE) {
                startButton.setVisibility(VISIBLE);
            }
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Log.e("JZVD", "onStateError");
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        // Applied after super, so the passed visibilities for the bottom progress bar and the
        // loading indicator are always overridden. updateStartImage then sets the start button
        // from the current state instead of startBtn.
        bottomProgressBar.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("JZVD", "onStatePause");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("JZVD", "onStatePreparing");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtils.i("JZVD", "SmallVideoPlayer Error:" + what + " extra:" + extra);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Stored for the fallbacks in getCurrentPositionWhenPlaying and getDuration.
        mPosition = position;
        mDuration = duration;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e("JZVD", "onInfo what - " + what + " extra - " + extra);
        switch (what) {
            // first video frame rendered
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // When the first frame renders, the poster is hidden. This method never shows it
                // again.
                if (posterImageView != null && posterImageView.getVisibility() == VISIBLE) {
                    posterImageView.setVisibility(GONE);
                }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        LogUtils.i("MEDIAPLAYER_ONCOMPLETION", "onCompletion");
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        mProgress = bufferProgress;
    }

    private void loadImage(ImageView cover, String imageUrl) {
        // Skips loading when the view has no context or its Activity is destroyed, since Glide
        // does not accept loads for a destroyed Activity.
        if (cover == null || cover.getContext() == null) {
            LogUtils.i("ImageLoaderUtil", "check v is null");
            return;
        }
        if (cover.getContext() instanceof Activity && ((Activity) cover.getContext()).isDestroyed()) {
            LogUtils.i("ImageLoaderUtil", "check v is destroyed");
        } else {
            LogUtils.i("ImageLoaderUtil", "loadImage url = " + imageUrl);
            Glide.with(cover.getContext()).load(imageUrl).into(cover);
        }
    }
}
