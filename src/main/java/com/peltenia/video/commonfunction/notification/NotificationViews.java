/*
 * Builds the custom RemoteViews layouts for template-driven notifications and for the ongoing
 * notification. buildNotification picks a builder by template type. Each builder inflates a
 * layout, fills its texts, and hides empty parts. It wires taps to PendingIntents aimed at
 * HandleNotificationClickActivity or MyReceiver, and lists the images it needs as ImageSpec slots.
 * loadImagesSequentially then fetches those images one at a time through Glide on the main thread,
 * and calls ViewsReadyCallback with the same RemoteViews once the last slot is done. The view is
 * returned before its images arrive, so callers must wait for the callback before treating it as
 * complete; the only shared state is the cached isFlyme answer.
 */
package com.peltenia.video.commonfunction.notification;

import android.app.PendingIntent;
import android.cectsan.kxcgm.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.dollkey.hdownload.util.DeepLinkUtils;
import com.vallaria.yoyoplat.util.PropertyUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.commonfunction.notification.bean.NotificationBean;
import com.peltenia.video.commonfunction.notification.bean.OngoingContent;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; per-notification state lives in each call's own RemoteViews and
 * ImageSpec list, so several builds can run side by side.
 */
public class NotificationViews {

    /**
     * Tag passed to LogUtils for every debug line written here.
     */
    private static final String logTag = "j";
    /**
     * Null until isFlyme first runs; after that it holds that first answer for the rest of the
     * process.
     */
    private static Boolean flymeCache = null;

    /**
     * Package-private access to the log tag; also used from inside the anonymous Glide callback in
     * loadImagesSequentially.
     */
    static String getTag() {
        return logTag;
    }

    /**
     * Routes on the template type: 2 buttons, 3 icon with text, 4 image only, 5 image with text, 6
     * several icons. Every other value, 1 and unknown types included, falls through to the normal
     * layout. The callback fires once images are in, which can happen before or after this method
     * returns.
     */
    public static RemoteViews buildNotification(final NotificationBean bean, final ViewsReadyCallback callback) {
        switch (bean.getNoticeTemplateType()) {
            case 2:
                return buildButtonTextNotification(bean, callback);
            case 3: //图标文本型
                return buildIconTextNotification(bean, callback);
            case 4:
                return buildImageNotification(bean, callback);
            case 5:
                return buildImageTextNotification(bean, callback);
            case 6: //多图标
                return buildMultipleIconNotification(bean, callback);
        }
        return buildNormalNotification(bean, callback);
    }


    /**
     * Normal template: a title and a content line with optional keyword highlighting, an optional
     * styled button, and one icon that falls back to a placeholder.
     */
    public static RemoteViews buildNormalNotification(NotificationBean bean, ViewsReadyCallback callback) {
        List<ImageSpec> images;

        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_normal_notification_layout);

        // For the device type isFlyme detects, the root gets a drawable background;
        // RemoteViews.setInt calls setBackgroundResource on the view by name.
        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        // An empty rendered title sets the view to GONE, so it takes no space and the content line
        // moves up rather than leaving a blank row.
        String title = NotificationTemplateUtils.renderPush(bean, null);
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.VISIBLE);
            setStyledText(title, bean.getTitleKeywordReplace(), bean.getTitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.title);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.GONE);
        }

        String content = NotificationTemplateUtils.renderNormal(bean, null);
        if (!TextUtils.isEmpty(content)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.VISIBLE);
            setStyledText(content, bean.getSubtitleKeywordReplace(), bean.getSubtitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.text);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.GONE);
        }

        // The button is styled here but no click intent is attached to tv_btn in this builder.
        String buttonText = bean.getButtonText();
        String buttonColor = bean.getButtonColor();
        String buttonBgColor = bean.getButtonBackgroundColor();
        String strokeColor = bean.getButtonStrokeColor();
        if (!TextUtils.isEmpty(buttonText)) {
            view.setViewVisibility(R.id.tv_btn, View.VISIBLE);
            view.setTextViewText(R.id.tv_btn, buttonText);
            if (!TextUtils.isEmpty(buttonColor)) {
                // Color.parseColor throws on strings it cannot read; the failure is dropped and
                // the text keeps the layout's color.
                try {
                    view.setInt(R.id.tv_btn, "setTextColor", Color.parseColor(buttonColor));
                } catch (Exception e) {
                }
            }
            // A resource id of 0 means the bean asks for no custom button background.
            if (bean.getBackgroundDrawableRes() != 0) {
                try {
                    view.setInt(R.id.tv_btn, "setBackgroundResource", bean.getBackgroundDrawableRes());
                } catch (Exception e) {
                }
            }
        } else {
            view.setViewVisibility(R.id.tv_btn, View.GONE);
        }

        images = new ArrayList<>();
        // The placeholder is used when the picture url is empty or every load attempt fails.
        images.add(new ImageSpec(bean.getPicInfo(), com.yanzhenjie.recyclerview.x.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        // Starts the image chain at slot 0; it goes on after this method returns, and onReady is
        // the point where the icon is in place.
        loadImagesSequentially(0, view, images, callback);

        return view;
    }


    /**
     * Image-only template. With a placeholder of 0, an empty or failed picture leaves iv_icon as
     * the layout defines it.
     */
    public static RemoteViews buildImageNotification(NotificationBean bean, ViewsReadyCallback callback) {
        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_image_notification_layout);
        List<ImageSpec> images = new ArrayList<>();

        images.add(new ImageSpec(bean.getPicInfo(), com.yanzhenjie.recyclerview.x.R.id.iv_icon, 0));
        loadImagesSequentially(0, view, images, callback);

        return view;
    }

    public static RemoteViews buildImageTextNotification(NotificationBean bean, ViewsReadyCallback callback) {
        List<ImageSpec> images;

        int layoutId;
        // Any value other than 1, 0 included, takes the right-hand layout.
        if (bean.getImagePosition() == 1) { //图片左文右
            layoutId = R.layout.custom_image_text_notification_layout_left;
        } else { //图片右文左
            layoutId = R.layout.custom_image_text_notification_layout_right;
        }
        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                layoutId);

        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        String title = NotificationTemplateUtils.renderPush(bean, null);
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.VISIBLE);
            setStyledText(title, bean.getTitleKeywordReplace(), bean.getTitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.title);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.GONE);
        }

        String content = NotificationTemplateUtils.renderNormal(bean, null);
        if (!TextUtils.isEmpty(content)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.VISIBLE);
            setStyledText(content, bean.getSubtitleKeywordReplace(), bean.getSubtitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.text);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.GONE);
        }

        images = new ArrayList<>();
        images.add(new ImageSpec(bean.getPicInfo(), com.yanzhenjie.recyclerview.x.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        loadImagesSequentially(0, view, images, callback);

        return view;
    }


    /**
     * Same as the image-and-text template, with the icon layouts and an optional single button
     * between title and content.
     */
    public static RemoteViews buildIconTextNotification(NotificationBean bean, ViewsReadyCallback callback) {
        List<ImageSpec> images;

        int layoutId;
        if (bean.getImagePosition() == 1) { //图片左文右
            layoutId = R.layout.custom_icon_text_notification_layout_left;
        } else { //图片右文左
            layoutId = R.layout.custom_icon_text_notification_layout_right;
        }
        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                layoutId);

        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        String title = NotificationTemplateUtils.renderPush(bean, null);
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.VISIBLE);
            setStyledText(title, bean.getTitleKeywordReplace(), bean.getTitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.title);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.GONE);
        }

        String singleButtonText = bean.getSingleButtonText();
        if (!TextUtils.isEmpty(singleButtonText)) {
            view.setTextViewText(R.id.tv_single, singleButtonText);
            view.setViewVisibility(R.id.tv_single, View.VISIBLE);
            // Request codes are the notice type times 1000 plus a fixed offset; for notice type 2
            // this button uses 2301. Extras are not part of PendingIntent equality, so distinct
            // codes keep FLAG_UPDATE_CURRENT from overwriting a sibling's extras.
            setClickIntent(bean, bean.getClickUrl(), bean.getNoticeType() * 1000 + 301, view, R.id.tv_single);
        } else {
            view.setViewVisibility(R.id.tv_single, View.GONE);
        }


        String content = NotificationTemplateUtils.renderNormal(bean, null);
        if (!TextUtils.isEmpty(content)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.VISIBLE);
            setStyledText(content, bean.getSubtitleKeywordReplace(), bean.getSubtitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.text);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.GONE);
        }

        images = new ArrayList<>();
        images.add(new ImageSpec(bean.getPicInfo(), com.yanzhenjie.recyclerview.x.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        loadImagesSequentially(0, view, images, callback);

        return view;
    }


    /**
     * Button template: a title, up to three buttons each with its own landing url, and an optional
     * icon.
     */
    public static RemoteViews buildButtonTextNotification(NotificationBean bean, ViewsReadyCallback callback) {
        List<ImageSpec> images;

        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_button_text_notification_layout);

        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        String title = NotificationTemplateUtils.renderPush(bean, null);
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.VISIBLE);
            setStyledText(title, bean.getTitleKeywordReplace(), bean.getTitleKeywordColor(),
                    view, com.yanzhenjie.recyclerview.x.R.id.title);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.GONE);
        }
        String buttonText = bean.getButtonText();
        // A button shows only when it has text and its url passes canShowButton. The true branch
        // leaves visibility as the layout inflates it.
        if (canShowButton(buttonText, bean.getClickUrl())) {
            view.setTextViewText(R.id.tv_btn, buttonText);
            // Offsets 101, 102 and 103 give the three buttons distinct request codes; for notice
            // type 5 they are 5101, 5102 and 5103.
            setClickIntent(bean, bean.getClickUrl(), bean.getNoticeType() * 1000 + 101, view, R.id.tv_btn);
        } else {
            view.setViewVisibility(R.id.tv_btn, View.GONE);
        }

        String buttonText2 = bean.getButtonText2();
        if (canShowButton(buttonText2, bean.getLandingUrl2())) {
            view.setTextViewText(com.yanzhenjie.recyclerview.x.R.id.tv_btn2, buttonText2);
            setClickIntent(bean, bean.getLandingUrl2(), bean.getNoticeType() * 1000 + 102, view, com.yanzhenjie.recyclerview.x.R.id.tv_btn2);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.tv_btn2, View.GONE);
        }

        String buttonText3 = bean.getButtonText3();
        if (canShowButton(buttonText3, bean.getLandingUrl3())) {
            view.setTextViewText(R.id.tv_btn3, buttonText3);
            setClickIntent(bean, bean.getLandingUrl3(), bean.getNoticeType() * 1000 + 103, view, R.id.tv_btn3);
        } else {
            view.setViewVisibility(R.id.tv_btn3, View.GONE);
        }


        // With no picture the list stays empty, so loadImagesSequentially calls onReady right away
        // on the calling thread, before this method returns.
        images = new ArrayList<>();
        String picUrl1 = bean.getPicInfo();
        if (!TextUtils.isEmpty(picUrl1)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.iv_icon, View.VISIBLE);
            images.add(new ImageSpec(picUrl1, com.yanzhenjie.recyclerview.x.R.id.iv_icon, 0));
        }
        loadImagesSequentially(0, view, images, callback);

        return view;
    }


    /**
     * Several-icon template: an optional title row over up to four item slots, each with an icon,
     * a title, an optional flag image and its own click target.
     */
    public static RemoteViews buildMultipleIconNotification(NotificationBean bean, ViewsReadyCallback callback) {
        List<ImageSpec> images;
        int intentRequestId;

        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_meltiple_icon_notification_layout);

        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        String multipleNoticeTitle = bean.getTitleContent();
        // The title row shows only when the title text and click url both pass canShowButton;
        // otherwise the whole row is hidden.
        if (canShowButton(multipleNoticeTitle, bean.getClickUrl())) {
            view.setTextViewText(com.yanzhenjie.recyclerview.x.R.id.title, multipleNoticeTitle);
        } else {
            view.setViewVisibility(R.id.ll_title, View.GONE);
        }
        //标题点击跳转
        intentRequestId = bean.getNoticeType() * 1000 + 111;
        // This intent is attached even when the title row was hidden above.
        setClickIntent(bean, bean.getClickUrl(), intentRequestId, view, com.yanzhenjie.recyclerview.x.R.id.title);


        images = new ArrayList<>();
        // Item 1 takes its text from renderPush, while items 2 to 4 use their raw title getters.
        String multipleTitle1 = NotificationTemplateUtils.renderPush(bean, null);
        if (canShowButton(multipleTitle1, bean.getIconTitleLandingUrl1())) {
            // The display-time and interval values feed both the flag check in setItemViews and
            // the click intent, so the limiter and the click handler see the same numbers.
            int limitYellowMode = bean.getDisplayTime();
            int limitIntervalTime = bean.getTipsInterval();
            int requestId = bean.getNoticeType() * 1000 + 112;
            // The key joins notice type, landing url and request code, so each item slot is
            // limited on its own.
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(
                    String.valueOf(bean.getNoticeType()), bean.getIconTitleLandingUrl1(), String.valueOf(requestId));
            setItemViews(view, R.id.tv_title1, multipleTitle1,
                    bean.getPicInfo(), R.id.iv_icon1,
                    bean.getIconInfo(), com.yanzhenjie.recyclerview.x.R.id.iv_btn1_flag, images,
                    limitYellowMode, limitIntervalTime, notificationKey);
            // Item request codes use offsets 112 to 115, kept apart from the title's 111.
            setItemClickIntent(bean, bean.getIconTitleLandingUrl1(), requestId, view, R.id.item_wrapper1, limitYellowMode, limitIntervalTime);
            view.setViewVisibility(R.id.item_wrapper1, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.item_wrapper1, View.GONE);
        }

        String multipleTitle2 = bean.getTitle2();
        if (canShowButton(multipleTitle2, bean.getIconTitleLandingUrl2())) {
            int limitYellowMode = bean.getDisplayTime2();
            int limitIntervalTime = bean.getTipsInterval2();
            int requestId = bean.getNoticeType() * 1000 + 113;
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(
                    String.valueOf(bean.getNoticeType()), bean.getIconTitleLandingUrl2(), String.valueOf(requestId));
            setItemViews(view, R.id.tv_title2, multipleTitle2,
                    bean.getPicInfo2(), R.id.iv_icon2,
                    bean.getIconInfo2(), com.yanzhenjie.recyclerview.x.R.id.iv_btn2_flag, images,
                    limitYellowMode, limitIntervalTime, notificationKey);
            setItemClickIntent(bean, bean.getIconTitleLandingUrl2(), requestId, view, R.id.item_wrapper2, limitYellowMode, limitIntervalTime);
            view.setViewVisibility(R.id.item_wrapper2, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.item_wrapper2, View.GONE);
        }

        String multipleTitle3 = bean.getTitle3();
        if (canShowButton(multipleTitle3, bean.getIconTitleLandingUrl3())) {
            int limitYellowMode = bean.getDisplayTime3();
            int limitIntervalTime = bean.getTipsInterval3();
            int requestId = bean.getNoticeType() * 1000 + 114;
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(
                    String.valueOf(bean.getNoticeType()), bean.getIconTitleLandingUrl3(), String.valueOf(requestId));
            setItemViews(view, R.id.tv_title3, multipleTitle3,
                    bean.getPicInfo3(), R.id.iv_icon3,
                    bean.getIconInfo3(), R.id.iv_btn3_flag, images,
                    limitYellowMode, limitIntervalTime, notificationKey);
            setItemClickIntent(bean, bean.getIconTitleLandingUrl3(), requestId, view, R.id.item_wrapper3, limitYellowMode, limitIntervalTime);
            view.setViewVisibility(R.id.item_wrapper3, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.item_wrapper3, View.GONE);
        }

        String titleContent4 = bean.getTitle4();
        // The fourth item takes the place of the title row. With the title shown, at most items 1
        // to 3 appear; with it hidden, up to four.
        if (canShowButton(titleContent4, bean.getIconTitleLandingUrl4())
                && !canShowButton(multipleNoticeTitle, bean.getClickUrl())) {
            int limitYellowMode = bean.getDisplayTime4();
            int limitIntervalTime = bean.getTipsInterval4();
            int requestId = bean.getNoticeType() * 1000 + 115;
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(
                    String.valueOf(bean.getNoticeType()), bean.getIconTitleLandingUrl4(), String.valueOf(requestId));
            setItemViews(view, R.id.tv_title4, titleContent4,
                    bean.getPicInfo4(), R.id.iv_icon4,
                    bean.getIconInfo4(), R.id.iv_btn4_flag, images,
                    limitYellowMode, limitIntervalTime, notificationKey);
            setItemClickIntent(bean, bean.getIconTitleLandingUrl4(), requestId, view, R.id.item_wrapper4, limitYellowMode, limitIntervalTime);
            view.setViewVisibility(R.id.item_wrapper4, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.item_wrapper4, View.GONE);
        }

        // Images load in item order: each item's icon, then its flag if it passed the limiter.
        loadImagesSequentially(0, view, images, callback);
        return view;
    }


    /**
     * Ongoing template: title and content come from ongoingContent, while the single button, two
     * shortcut buttons and the delete button come from bean. Request codes use offsets 121 to 124
     * and 141 on the notification type.
     */
    public static RemoteViews buildOngoingNotification(OngoingNotificationBean bean, OngoingContent ongoingContent, ViewsReadyCallback callback) {
        List<ImageSpec> images;
        int intentRequestId;

        RemoteViews view = new RemoteViews(YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_ongoing_notification_layout);

        if (isFlyme()) {
            view.setInt(R.id.notification_layout, "setBackgroundResource", R.drawable.custom_notification_bg);
        }

        // With a non-empty default url, tapping anywhere on the body opens it; for notification
        // type 3 the request code is 3141.
        String defaultClickUrl = ongoingContent.getClickUrl();
        if (!TextUtils.isEmpty(defaultClickUrl)) {
            // The true argument marks this as the body click, and the two limit values are 0. The
            // shortcut buttons below pass false and their own limits.
            Intent intent = HandleNotificationClickActivity.getIntent(bean, defaultClickUrl, 0, 0, true, ongoingContent.getReportType(), ongoingContent.getReportData());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_content_click");
            intent.putExtra("notification_report_event", true);
            int requestCode = (bean.getNotificationType() * 1000) + 141;
            PendingIntent desktopPendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.notification_layout, desktopPendingIntent);
        }

        String title = ongoingContent.getTitle();
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.VISIBLE);
            setStyledText(title, ongoingContent.getTitleKeyword(), ongoingContent.getTitleKeywordColor(), view, com.yanzhenjie.recyclerview.x.R.id.title);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.title, View.GONE);
        }

        String content = ongoingContent.getContent();
        if (!TextUtils.isEmpty(content)) {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.VISIBLE);
            setStyledText(content, ongoingContent.getContentKeyword(), ongoingContent.getContentKeywordColor(), view, com.yanzhenjie.recyclerview.x.R.id.text);
        } else {
            view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.text, View.GONE);
        }

        images = new ArrayList<>();
        // The content icon is always the first slot, with its own placeholder, so it loads before
        // any button images.
        images.add(new ImageSpec(ongoingContent.getIconUrl(), com.yanzhenjie.recyclerview.x.R.id.iv_icon, R.mipmap.custom_ongoing_notification_blue));

        // The single button always reports with the bean-level report type and data.
        String singleButtonText = bean.getSingleButtonText();
        if (!TextUtils.isEmpty(singleButtonText)) {
            view.setTextViewText(R.id.tv_single, singleButtonText);
            view.setViewVisibility(R.id.tv_single, View.VISIBLE);

            String clickUrl = bean.getSingleButtonUrl();
            intentRequestId = (bean.getNotificationType() * 1000) + 124;
            Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, 0, 0, false, bean.getReportType(), bean.getReportData());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_desk_notification_ongoing_button_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), intentRequestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.tv_single, pendingIntent);
        } else {
            view.setViewVisibility(R.id.tv_single, View.GONE);
        }

        // Shortcut button 1 shows only when it has an icon url; its text is optional and keeps the
        // layout's text when empty.
        String iconInfo1 = bean.getButton1IconUrl();
        if (!TextUtils.isEmpty(iconInfo1)) {
            images.add(new ImageSpec(iconInfo1, com.yanzhenjie.recyclerview.x.R.id.iv_click_btn1, 0));

            String multipleTitle1 = bean.getButton1Text();
            if (!TextUtils.isEmpty(multipleTitle1)) {
                view.setTextViewText(com.yanzhenjie.recyclerview.x.R.id.tv_btn1, multipleTitle1);
            }

            String landingUrl1 = bean.getButton1LandingUrl();
            // When limiting is off for the button, both values are 0. The same zeros reach the
            // flag check and the click intent.
            int limitYellowMode = bean.isButton1LimitEnabled() ? bean.getButton1LimitYellowMode() : 0;
            int limitIntervalTime = bean.isButton1LimitEnabled() ? bean.getButton1LimitIntervalTime() : 0;
            int requestId = bean.getNotificationType() * 1000 + 121;
            // Unlike the several-icon keys, this key has no request code part; it is built from
            // notification type and landing url only.
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(String.valueOf(bean.getNotificationType()), landingUrl1, null);
            // The flag image is queued and shown only when it has a url and the limiter still
            // allows it.
            if (!TextUtils.isEmpty(bean.getButton1FlagUrl()) && NotificationDisplayLimiter.isWithinDisplayLimit(limitYellowMode, limitIntervalTime, notificationKey, 0)) {
                images.add(new ImageSpec(bean.getButton1FlagUrl(), com.yanzhenjie.recyclerview.x.R.id.iv_btn1_flag, 0));
                view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.iv_btn1_flag, View.VISIBLE);
            } else {
                view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.iv_btn1_flag, View.GONE);
            }

            // Button 1 reports with the bean-level report type and data; button 2 below uses its
            // own button-2 values.
            Intent intent = HandleNotificationClickActivity.getIntent(bean, landingUrl1, limitYellowMode, limitIntervalTime, false, bean.getReportType(), bean.getReportData());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_shortcut_button1_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.click_layout_1, pendingIntent);
        } else {
            view.setViewVisibility(R.id.click_layout_1, View.GONE);
        }

        // Same steps as button 1, for the second shortcut slot with request offset 122.
        String iconInfo2 = bean.getButton2IconUrl();
        if (!TextUtils.isEmpty(iconInfo2)) {
            images.add(new ImageSpec(iconInfo2, com.yanzhenjie.recyclerview.x.R.id.iv_click_btn2, 0));

            String multipleTitle2 = bean.getButton2Text();
            if (!TextUtils.isEmpty(multipleTitle2)) {
                view.setTextViewText(com.yanzhenjie.recyclerview.x.R.id.tv_btn2, multipleTitle2);
            }

            String landingUrl2 = bean.getButton2LandingUrl();
            int limitYellowMode = bean.isButton2LimitEnabled() ? bean.getButton2LimitYellowMode() : 0;
            int limitIntervalTime = bean.isButton2LimitEnabled() ? bean.getButton2LimitIntervalTime() : 0;
            int requestId = bean.getNotificationType() * 1000 + 122;
            String notificationKey = NotificationDisplayLimiter.buildNotificationKey(String.valueOf(bean.getNotificationType()), landingUrl2, null);

            if (!TextUtils.isEmpty(bean.getButton2FlagUrl()) && NotificationDisplayLimiter.isWithinDisplayLimit(limitYellowMode, limitIntervalTime, notificationKey, 0)) {
                view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.iv_btn2_flag, View.VISIBLE);
                images.add(new ImageSpec(bean.getButton2FlagUrl(), com.yanzhenjie.recyclerview.x.R.id.iv_btn2_flag, 0));
            } else {
                view.setViewVisibility(com.yanzhenjie.recyclerview.x.R.id.iv_btn2_flag, View.GONE);
            }

            Intent intent = HandleNotificationClickActivity.getIntent(bean, landingUrl2, limitYellowMode, limitIntervalTime, false, bean.getButton2ReportType(), bean.getButton2ReportData());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_shortcut_button2_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.click_layout_2, pendingIntent);
        } else {
            view.setViewVisibility(R.id.click_layout_2, View.GONE);
        }

        // Visibility only; the delete PendingIntent below is attached whether the button shows or
        // not.
        view.setViewVisibility(R.id.iv_delete, bean.isShowDelete() ? View.VISIBLE : View.GONE);
        // Tapping delete sends notification_cancelled to MyReceiver, carrying the notification
        // type, its source and the id it was posted under.
        Intent cancelledIntent = new Intent(YoYoApplication.instance.getApplicationContext(), MyReceiver.class);
        cancelledIntent.setAction("notification_cancelled");
        cancelledIntent.putExtra("notification_type", bean.getNotificationType());
        cancelledIntent.putExtra("notification_key_notification_from", bean.getFrom());
        cancelledIntent.putExtra("notification_id", bean.getNotificationId());
        view.setOnClickPendingIntent(R.id.iv_delete,
                PendingIntent.getBroadcast(YoYoApplication.instance.getApplicationContext(), bean.getNotificationType() * 1000 + 123, cancelledIntent, PendingIntent.FLAG_ONE_SHOT));

        loadImagesSequentially(0, view, images, callback);
        return view;
    }

    /**
     * Sets plain text when there is no keyword. Otherwise it passes text, keyword and color to
     * NotificationUtils.highlightTitle and sets what that returns.
     */
    private static void setStyledText(CharSequence text, String keyword, String color,
                                      RemoteViews remoteViews, int viewId) {
        if (!TextUtils.isEmpty(keyword)) {
            // Opaque ARGB default, kept when parseColor throws for the given color string.
            int keywordColor = 0xfff04a34;
            try {
                keywordColor = Color.parseColor(color);
            } catch (Exception e) {
                LogUtils.dTag(logTag, "parseColor Exception : " + e);
            }
            remoteViews.setTextViewText(viewId, NotificationUtils.getInstance().highlightTitle(text, keyword, keywordColor));
        } else {
            remoteViews.setTextViewText(viewId, text);
        }
    }

    /**
     * Fills one item slot in the several-icon layout: sets its title and queues its icon, which
     * always has a placeholder. It adds the flag image only when a flag url exists and the display
     * limiter allows it.
     */
    private static void setItemViews(RemoteViews remoteViews, int titleViewId, String title,
                                     String imageUrl, int imageViewId, String iconInfo, int flagViewId, List<ImageSpec> images,
                                     int limitYellowMode, int limitIntervalTime, String key) {
        remoteViews.setTextViewText(titleViewId, title);
        images.add(new ImageSpec(imageUrl, imageViewId, R.mipmap.ic_notification_placeholder));
        // The final 0 argument to isWithinDisplayLimit is the same at every call in this code.
        if (!TextUtils.isEmpty(iconInfo) && NotificationDisplayLimiter.isWithinDisplayLimit(limitYellowMode, limitIntervalTime, key, 0)) {
            images.add(new ImageSpec(iconInfo, flagViewId, 0));
            remoteViews.setViewVisibility(flagViewId, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(flagViewId, View.GONE);
        }
    }

    /**
     * The request code is passed both to getIntent and as the PendingIntent request code, so it
     * reaches the click handler and also keeps sibling intents apart.
     */
    private static void setClickIntent(NotificationBean bean, String clickUrl, int requestId, RemoteViews remoteViews, int viewId) {
        Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, requestId, 0, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        // A main landing type of 1 marks the click as a button click for the receiving activity.
        if (bean.getMainLandingType() == 1) {
            intent.putExtra("notification_is_button_click", true);
        }
        intent.putExtra("notification_position", "notification");

        PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    /**
     * Like setClickIntent, but forwards the item's limit values and sets no button-click or
     * position extras.
     */
    private static void setItemClickIntent(NotificationBean bean, String landingUrl, int requestCode, RemoteViews view, int resId, int limitYellowMode, int limitIntervalTime) {
        Intent intent = HandleNotificationClickActivity.getIntent(bean, landingUrl, requestCode, limitYellowMode, limitIntervalTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(resId, pendingIntent);
    }

    /**
     * True only for non-empty text whose url DeepLinkUtils.resolveAction accepts; an empty text
     * short-circuits before the url is checked.
     */
    private static boolean canShowButton(String text, String url) {
        Context context = YoYoApplication.instance.getApplicationContext();
        return !TextUtils.isEmpty(text) && DeepLinkUtils.resolveAction(context, url);
    }

    /**
     * Walks the slot list one image at a time: load slot index, then call itself with index + 1.
     * When index reaches the list size, it hands the RemoteViews to the callback once. The list's
     * retry counters are changed as it runs, so a list must drive only one chain.
     */
    public static void loadImagesSequentially(final int index,
                                              final RemoteViews remoteViews,
                                              final List<ImageSpec> images,
                                              final ViewsReadyCallback callback) {
        // An empty list ends here at once, on the caller's thread; every other chain ends from a
        // main-thread step.
        if (index == images.size()) {
            callback.onReady(remoteViews);
            return;
        }
        // 将Glide请求放在主线程执行
        new Handler(Looper.getMainLooper()).post(() -> {
            final String url = images.get(index).url;
            final int viewId = images.get(index).viewId;
            final int placeholderRes = images.get(index).placeholderRes;
            // An empty url counts as a failure with no retries: the placeholder is set if there is
            // one, and the chain moves on.
            if (TextUtils.isEmpty(url)) {
                LogUtils.dTag(logTag, "onLoadFailed url Empty ");
                if (placeholderRes != 0) {
                    remoteViews.setImageViewResource(viewId, placeholderRes);
                }
                loadImagesSequentially(index + 1, remoteViews, images, callback);
                return;
            }
            loadBitmap(YoYoApplication.instance.getApplicationContext(), url, new BitmapLoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // The bitmap is copied into the RemoteViews action list here; the next slot
                    // starts only after this one resolves.
                    remoteViews.setImageViewBitmap(viewId, resource);
                    loadImagesSequentially(
                            index + 1,
                            remoteViews,
                            images,
                            callback
                    );
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtils.dTag(getTag(), "onLoadFailed url = " + url);
                    // A failing image is retried at the same index with no delay. With a budget of
                    // 3 that makes one first attempt plus three retries, four in all, before the
                    // placeholder is used and the chain moves on. Each slot keeps its own budget,
                    // so chains built at the same time do not spend each other's.
                    if (images.get(index).retryCount == 0) {
                        // With the count at 0 the slot gives up. For example, a url that always
                        // fails loads four times, then shows its placeholder, or nothing if
                        // placeholderRes is 0.
                        if (placeholderRes != 0) {
                            remoteViews.setImageViewResource(viewId, placeholderRes);
                        }
                        loadImagesSequentially(index + 1, remoteViews, images, callback);
                    } else {
                        images.get(index).retryCount--;
                        loadImagesSequentially(index, remoteViews, images, callback);
                    }
                }
            });

        });
    }


    /**
     * Gets the same RemoteViews the builder returned, after every image slot has loaded or given
     * up.
     */
    public interface ViewsReadyCallback {
        void onReady(RemoteViews remoteViews);
    }

    /**
     * One image to load into one view of the RemoteViews.
     */
    public static class ImageSpec {
        /**
         * An empty or null url skips loading and goes straight to the placeholder.
         */
        public String url;
        public int viewId;
        /**
         * 0 means no placeholder; the view then keeps what the layout shows.
         */
        public int placeholderRes;
        /** Remaining retries for this slot's image while loadImagesSequentially loads it. */
        int retryCount = 3;

        public ImageSpec(String url, int viewId, int placeholderRes) {
            this.url = url;
            this.viewId = viewId;
            this.placeholderRes = placeholderRes;
        }
    }

    /**
     * Mirrors Glide's target callbacks so loadBitmap callers need not subclass a Glide target.
     */
    public interface BitmapLoadCallback {
        void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition);

        void onLoadFailed(@Nullable Drawable errorDrawable);
    }

    /**
     * Loads url as a bitmap with Glide and reports the result through callback; a null callback is
     * allowed and simply gets nothing.
     */
    public static void loadBitmap(Context context, String url, BitmapLoadCallback callback) {
        try {
            // SimpleTarget built with no size asks for the image at its original size, so large
            // pictures are decoded in full.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                      @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // onResourceReady hands the loaded bitmap and transition straight to the caller's
                            // onResourceReady.
                            if (callback != null) {
                                callback.onResourceReady(resource, transition);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // super.onLoadFailed runs first, then the failure is forwarded to the caller.
                            super.onLoadFailed(errorDrawable);
                            if (callback != null) {
                                callback.onLoadFailed(errorDrawable);
                            }
                        }
                    });
        } catch (Exception e) {
            // 捕获所有可能的异常
            if (callback != null) {
                // An exception thrown while starting the request shows up as an ordinary failure
                // with a null drawable, so the caller's retry path also covers it.
                callback.onLoadFailed(null);
            }
        }
    }

    /**
     * 判断是不是Flyme;
     *
     * @return true:Flyme;false:非Flyme
     */
    public static boolean isFlyme() {
        // Only the first call reads the system property; later calls return the cached answer.
        if (flymeCache != null) {
            return flymeCache;
        }
        // Only API level 24 is checked; on every other level the answer is false without reading
        // any property.
        if (Build.VERSION.SDK_INT == 24) {
            // PropertyUtils returns "unknown" when the property cannot be read, which fails the
            // prefix test.
            String displayId = PropertyUtils.getProperty("ro.build.display.id", "unknown");
            if (displayId != null && displayId.startsWith("Flyme 6")) {
                flymeCache = true;
                return true;
            }
        }
        // Caches false as well, so a negative answer is not looked up again.
        flymeCache = false;
        return false;
    }


}
