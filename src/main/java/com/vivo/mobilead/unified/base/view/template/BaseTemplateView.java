/*
 * Base view for ad templates. The constructor builds a padded vertical contentLayout, and setData
 * clears it, applies the subclass's minimum size times scale and calls bindData to fill it. The
 * helper methods build image, title, info, bottom and close views that all read scale and
 * btnClickListener at build time. Images load on a worker thread and return on the main handler
 * through onImageLoaded, where a subclass can call notifyRenderResult. setScale and the listener
 * setters must run before setData, because views already built keep the values they read.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.net.HttpLoader;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.unified.load.AdInfo;
import com.vivo.mobilead.unified.load.listener.VideoEventListener;

import ad.file.MaterialCacheManager;
import ad.util.AdItemDisplayUtil;
import ad.util.MainHandler;
import ad.util.ViewUtils;
import ad.util.ViewVisibilityUtils;
import ad.util.WorkerThreads;
import ad.util.task.SafeRunnable;

/**
 * Native express template: subclasses lay the ad out in contentLayout (bindData) and report
 * through notifyRenderResult once their images are in (onImageLoaded).
 */
public abstract class BaseTemplateView extends FrameLayout {
    /**
     * Multiplier for dp sizes and text sizes when views are created; changing it later does not
     * resize views already built.
     */
    protected float scale = 1.0f;
    protected Context context;
    protected LinearLayout contentLayout;
    /**
     * Shared by the info box and the action button; views built before setBtnClickListener keep
     * whatever value this field had then.
     */
    protected View.OnClickListener btnClickListener;
    protected VideoEventListener videoListener;
    private RenderListener renderListener;

    public BaseTemplateView(Context context) {
        this(context, null, 0);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The 16 dp padding on every side is not multiplied by scale.
        int padding = ViewUtils.dpToPx(context, 16);
        contentLayout.setPadding(padding, padding, padding, padding);
        // contentLayout wraps its height, so the template's height follows its content, bounded
        // below by the minimum height set in setData.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract int[] getMinSize();

    protected abstract void bindData(ADItemData data, AdInfo adInfo);

    protected abstract void updatePlayback();

    public abstract void onImageLoaded(String url, Bitmap bitmap);

    public void setData(ADItemData data, AdInfo info) {
        // Clearing first makes setData repeatable: a second call replaces the content rather than
        // appending to it.
        contentLayout.removeAllViews();
        int[] min = getMinSize();
        // Only a two-element array sets a minimum; any other length leaves the earlier minimum in
        // place. Example: {320, 180} at scale 1.5 gives minimums of 480 dp and 270 dp, converted
        // to px.
        if (min.length == 2) {
            setMinimumWidth(ViewUtils.dpToPx(context, min[0] * scale));
            setMinimumHeight(ViewUtils.dpToPx(context, min[1] * scale));
        }
        bindData(data, info);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btnClickListener = listener;
    }

    public void setVideoListener(VideoEventListener listener) {
        videoListener = listener;
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    public void onPause() {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every window visibility change asks the subclass to start or stop playback as it sees
        // fit.
        updatePlayback();
    }

    @Override
    public boolean isVisibleToUser() {
        return ViewVisibilityUtils.isViewVisible(this, 50);
    }

    protected void notifyRenderResult(boolean success) {
        // Without a render listener the result is dropped.
        if (renderListener != null) {
            renderListener.onRenderResult(this, success);
        }
    }

    /**
     * An image widthDp wide (16:9) that loads url and then calls onImageLoaded.
     */
    protected ImageView createImageView(final String url, int widthDp) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height is width * 9 / 16 in integer math: a width of 600 px gives 5400 / 16, which is
        // 337 px once the fraction is dropped.
        int width = ViewUtils.dpToPx(context, widthDp * scale);
        image.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
        WorkerThreads.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    // The material cache is checked first; only a cache miss goes to the network.
                    byte[] bytes = MaterialCacheManager.getInstance().get(url);
                    try {
                        if (bytes == null) {
                            bytes = new HttpLoader(new HttpRequest(url, null)).load(1);
                        }
                        // A network error leaves bitmap null, and undecodable bytes also give null
                        // from decodeByteArray.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (com.vivo.mobilead.net.NetException e) {
                        bitmap = null;
                    }
                }
                final Bitmap result = bitmap;
                // The result is posted through MainHandler, and onImageLoaded is called even for
                // an empty url, with a null bitmap, so a subclass hears back for every image it
                // creates.
                MainHandler.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(url, result);
                    }
                });
            }
        });
        // The view is returned at once, before its bitmap exists; setting the bitmap is left to
        // onImageLoaded.
        return image;
    }

    protected TextView createTitleView(int maxLines, String text) {
        TextView title = new TextView(context);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16 * scale);
        title.setText(text);
        return title;
    }

    /**
     * The app's description; a click opens the landing url.
     */
    protected RelativeLayout createInfoView(ADItemData data, String clickUrl, ViewGroup.LayoutParams params) {
        RelativeLayout box = new RelativeLayout(context);
        box.setLayoutParams(params);
        TextView info = new TextView(context);
        info.setTextSize(11 * scale);
        info.setTextColor(Color.GRAY);
        info.setText(AdItemDisplayUtil.getDescription(data));
        box.addView(info);
        // The tag carries the click url for whatever btnClickListener is set.
        box.setTag(clickUrl);
        box.setOnClickListener(btnClickListener);
        return box;
    }

    /**
     * The "广告" mark and, when withButton, the action button.
     */
    protected View createBottomView(ADItemData data, AdInfo adInfo, boolean withButton) {
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextSize(10 * scale);
        // Zero width with weight 1 makes the mark take the remaining space, pushing the button to
        // the end of the row.
        bottom.addView(mark, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        if (withButton) {
            TextView button = new TextView(context);
            button.setText(AdItemDisplayUtil.getButtonText(context, data));
            // The button's tag is the Integer 1, unlike the info box, whose tag is the url string.
            button.setTag(1);
            button.setOnClickListener(btnClickListener);
            bottom.addView(button);
        }
        return bottom;
    }

    /**
     * The close mark beside the title.
     */
    protected View createSideView() {
        TextView close = new TextView(context);
        close.setText("×");
        // Closing only hides this view and notifies no listener.
        close.setOnClickListener(v -> setVisibility(GONE));
        return close;
    }

    public interface RenderListener {
        void onRenderResult(BaseTemplateView view, boolean success);
    }
}
