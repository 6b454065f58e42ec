/*
 * Builds an ad card whose media slot holds either a video player or a single image, chosen by
 * material type. Below it come a title and info row with a side view, then a bottom view. Since it
 * extends the video template, the video path uses createMediaView and the inherited autoplay and
 * pause handling. For video the render result is reported at the end of bindData; for an image it
 * comes from onImageLoaded.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.ad.model.ADItemData;

import com.vivo.mobilead.unified.load.AdInfo;

import ad.util.AdDataChecks;
import ad.util.AdItemDisplayUtil;
import ad.util.ViewUtils;

/**
 * 视频或图片模板
 */
public class VideoOrImageTemplateView extends VideoTemplateView {

    private ImageView image;

    public VideoOrImageTemplateView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 210};
    }

    @Override
    protected void bindData(ADItemData data, AdInfo adInfo) {
        String clickUrl = adInfo == null ? "" : adInfo.getLandingUrl();

        //media layout
        if (AdItemDisplayUtil.getMaterialType(data) == 4) {
            // video

            mediaView = createMediaView();
            // Copies the player's FrameLayout size into LinearLayout params for contentLayout.
            contentLayout.addView(mediaView,
                    new LinearLayout.LayoutParams(mediaView.getLayoutParams()));

            // A null AdInfo gives the player an empty landing URL.
            mediaView.setVideoData(data, adInfo != null ? adInfo.getLandingUrl() : "", "4");

        } else {
            // image
            image = createImageView(AdItemDisplayUtil.getFirstImageUrl(data), 330);

            contentLayout.addView(image, new LinearLayout.LayoutParams(image.getLayoutParams()));
        }

        //title layout
        LinearLayout l2 = new LinearLayout(getContext());
        l2.setOrientation(LinearLayout.HORIZONTAL);

        TextView title = createTitleView(2, AdItemDisplayUtil.getMainUrl(data));
        title.setPadding(0, 0, ViewUtils.dpToPx(getContext(), 10.0f * scale), 0);

        LinearLayout l3 = new LinearLayout(getContext());
        l3.setOrientation(LinearLayout.VERTICAL);
        l3.addView(title);

        if (AdDataChecks.hasInfo(data)) {
            LinearLayout.LayoutParams pBox = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            pBox.setMargins(0, ViewUtils.dpToPx(getContext(), 7.0f * scale), 0, 0);

            RelativeLayout boxLayout = createInfoView(data, clickUrl, pBox);
            l3.addView(boxLayout, pBox);
        }

        // Width 0 with weight 1 gives the text column the width left after the side view.
        l2.addView(l3, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        l2.addView(createSideView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.setMargins(0, ViewUtils.dpToPx(getContext(), 16.0F * scale), 0, 0);

        contentLayout.addView(l2, p1);

        //bottom
        LinearLayout.LayoutParams pBottom = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pBottom.setMargins(0, ViewUtils.dpToPx(getContext(), 18.03F * scale), 0, 0);

        contentLayout.addView(createBottomView(data, adInfo, false), pBottom);

        // image stays null only on the video path, so video reports success as soon as the layout
        // is built. The image path waits for onImageLoaded.
        if (image == null) {
            notifyRenderResult(true);
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Reached only on the image path. A null bitmap reports failure.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            notifyRenderResult(true);
        } else {
            notifyRenderResult(false);
        }
    }
}
