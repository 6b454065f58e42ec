/*
 * Builds and posts the app's persistent custom-layout notification from server-side or bundled
 * configuration. showNotification and buildNotification go through buildNotificationFromConfig,
 * which fetches two configs from NotificationUtils and hands them to getCustomNotification. For
 * the multi-entry config it picks a RemoteViews layout by the bean's subtype and fills it with
 * buildMultiIconViews or buildMultiStatusViews; these reset and randomly assign highlight flags,
 * bind each slot, and collect ImageSpecs for NotificationViews.loadImagesSequentially. The ready
 * callback ends in notifyCustomNotification, which builds the notification, starts the foreground
 * service helper, posts it under id 3022 and reports the send once. Random size and percentage
 * figures are cached in static fields and reused for the rest of the process.
 */
package com.peltenia.video.commonfunction.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.cectsan.kxcgm.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.utils.ListUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.commonfunction.notification.bean.BaseMultiOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.MultiIconBean;
import com.peltenia.video.commonfunction.notification.bean.MultiIconOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.MultiStatusBean;
import com.peltenia.video.commonfunction.notification.bean.MultiStatusOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;
import com.peltenia.video.support.AssetJsonReader;
import com.peltenia.video.support.ChannelDefaults;
import com.peltenia.video.support.ReportUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from the four static caches below, so every build, whichever config it comes
 * from, shares the same cached random figures.
 */
public class NotificationsControl {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static String TAG = "NotificationsControl";

    /**
     * -1 means no value has been drawn yet. The first highlighted item with status type 3 draws a
     * value, and every later highlighted type-3 item, at any slot and in any later build, shows
     * that same value until the process ends.
     */
    private static int rubbishCacheA = -1;
    /**
     * Same rule as rubbishCacheA, for highlighted items with status type 4.
     */
    private static int percentageCacheA = -1;
    /**
     * The B caches serve non-highlighted items with statusType 3 and 4, so highlighted and plain
     * slots can show different figures.
     */
    private static int rubbishCacheB = -1;
    private static int percentageCacheB = -1;

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this nested
     * class.
     */
    private static class SingletonHolder {
        private static NotificationsControl instance = new NotificationsControl();
    }

    public static NotificationsControl getInstance() {
        return NotificationsControl.SingletonHolder.instance;
    }

    /**
     * Maps a widget key and a slot index to that slot's view id in the multi-status layout. Only
     * indexes 0 to 3 exist, so ("title", 2) gives R.id.tv_title3, while an unknown key or an index
     * of 4 or more falls through to 0.
     */
    private int getViewId(String key, int index) {
        if (TextUtils.equals(key, "title")) {
            if (index == 0) {
                return R.id.tv_title1;
            } else if (index == 1) {
                return R.id.tv_title2;
            } else if (index == 2) {
                return R.id.tv_title3;
            } else if (index == 3) {
                return R.id.tv_title4;
            }
        } else if (TextUtils.equals(key, "top_wrapper")) {
            if (index == 0) {
                return R.id.top_wrapper1;
            } else if (index == 1) {
                return R.id.top_wrapper2;
            } else if (index == 2) {
                return R.id.top_wrapper3;
            } else if (index == 3) {
                return R.id.top_wrapper4;
            }
        } else if (TextUtils.equals(key, "top_icon")) {
            if (index == 0) {
                return R.id.top_icon1;
            } else if (index == 1) {
                return R.id.top_icon2;
            } else if (index == 2) {
                return R.id.top_icon3;
            } else if (index == 3) {
                return R.id.top_icon4;
            }
        } else if (TextUtils.equals(key, "iv_icon")) {
            if (index == 0) {
                return R.id.iv_icon1;
            } else if (index == 1) {
                return R.id.iv_icon2;
            } else if (index == 2) {
                return R.id.iv_icon3;
            } else if (index == 3) {
                return R.id.iv_icon4;
            }
        } else if (TextUtils.equals(key, "status_text")) {
            if (index == 0) {
                return R.id.tv_status_text1;
            } else if (index == 1) {
                return R.id.tv_status_text2;
            } else if (index == 2) {
                return R.id.tv_status_text3;
            } else if (index == 3) {
                return R.id.tv_status_text4;
            }
        } else if (TextUtils.equals(key, "top_rubbish")) {
            if (index == 0) {
                return R.id.top_rubbish1;
            } else if (index == 1) {
                return R.id.top_rubbish2;
            } else if (index == 2) {
                return R.id.top_rubbish3;
            } else if (index == 3) {
                return R.id.top_rubbish4;
            }
        } else if (TextUtils.equals(key, "rubbish_data")) {
            if (index == 0) {
                return R.id.tv_clean_data1;
            } else if (index == 1) {
                return R.id.tv_clean_data2;
            } else if (index == 2) {
                return R.id.tv_clean_data3;
            } else if (index == 3) {
                return R.id.tv_clean_data4;
            }
        } else if (TextUtils.equals(key, "rubbish_data_unit")) {
            if (index == 0) {
                return R.id.tv_clean_data_unit1;
            } else if (index == 1) {
                return R.id.tv_clean_data_unit2;
            } else if (index == 2) {
                return R.id.tv_clean_data_unit3;
            } else if (index == 3) {
                return R.id.tv_clean_data_unit4;
            }
        } else if (TextUtils.equals(key, "top_percentage")) {
            if (index == 0) {
                return R.id.top_percentage1;
            } else if (index == 1) {
                return R.id.top_percentage2;
            } else if (index == 2) {
                return R.id.top_percentage3;
            } else if (index == 3) {
                return R.id.top_percentage4;
            }
        } else if (TextUtils.equals(key, "percentage_text")) {
            if (index == 0) {
                return R.id.tv_clean_percentage1;
            } else if (index == 1) {
                return R.id.tv_clean_percentage2;
            } else if (index == 2) {
                return R.id.tv_clean_percentage3;
            } else if (index == 3) {
                return R.id.tv_clean_percentage4;
            }
        } else if (TextUtils.equals(key, "percentage_text")) {
            if (index == 0) {
                return R.id.tv_clean_percentage1;
            } else if (index == 1) {
                return R.id.tv_clean_percentage2;
            } else if (index == 2) {
                return R.id.tv_clean_percentage3;
            } else if (index == 3) {
                return R.id.tv_clean_percentage4;
            }
        } else if (TextUtils.equals(key, "icon_flag")) {
            if (index == 0) {
                return R.id.iv_icon_flag1;
            } else if (index == 1) {
                return R.id.iv_icon_flag2;
            } else if (index == 2) {
                return R.id.iv_icon_flag3;
            } else if (index == 3) {
                return R.id.iv_icon_flag4;
            }
        }
        // Reached for any key or index with no matching branch; callers pass the 0 on to
        // RemoteViews unchecked.
        return 0;
    }

    /**
     * 随机高亮
     *
     * @param curHighlightNum 当前高亮的个数
     * @param highlightMaxNum 最多高亮的个数
     * @param array           没有执行的item集合
     */
    private void highlightRandomItems(int curHighlightNum, int highlightMaxNum,
            SparseArray<MultiIconBean> array) {
        // Each pass gives every item not yet highlighted a 50% chance, stopping as soon as
        // highlightMaxNum is reached. Already highlighted items are skipped, so none is counted
        // twice across passes. For example, with 4 items and a maximum of 2, passes repeat until
        // exactly 2 are highlighted. A maximum of 0 highlights none.
        if (array.size() > 0 && highlightMaxNum > 0) {
            // Random passes are needed only when fewer items may be highlighted than exist.
            // Otherwise the else branch highlights every item outright: for example, 3 items with
            // a maximum of 5 all become highlighted.
            if (highlightMaxNum < array.size()) {
                for (int i = 0; i < array.size(); i++) {
                    MultiIconBean multiIconBean = array.valueAt(i);
                    // Math.random() * 2 lies in [0, 2), so the cast gives 0 or 1, each with
                    // probability one half.
                    boolean setHighlight = (int) (Math.random() * 2) == 1;
                    if (setHighlight && !multiIconBean.isHighlight()) {
                        multiIconBean.setHighlight(true);
                        curHighlightNum++;
                        LogUtils.dTag(TAG, "当前设置高亮item数 curHighlightNum=" + curHighlightNum);
                        if (curHighlightNum == highlightMaxNum) {
                            break;
                        }
                    }
                }
                LogUtils.dTag(TAG,
                        "当前需要高亮数:" + array.size() + ",curHighlightNum=" + curHighlightNum + ","
                                + "highlightMaxNum=" + highlightMaxNum);
                // Recurses until the target count is reached. Since highlightMaxNum <
                // array.size(), enough unhighlighted items always remain, but the number of
                // passes, and so the recursion depth, is not bounded in advance.
                if (curHighlightNum < highlightMaxNum) {
                    highlightRandomItems(curHighlightNum, highlightMaxNum, array);
                }
            } else {
                for (int i = 0; i < array.size(); i++) {
                    MultiIconBean multiIconBean = array.valueAt(i);
                    multiIconBean.setHighlight(true);
                }
            }
        }
    }

    /**
     * Runs as the ViewsReadyCallback once the views are filled. It wraps the RemoteViews in a
     * notification on channel "mind_often_notification", creates that channel on Android O and
     * above, and posts under the fixed id 3022 unless a listener vetoes it.
     */
    private void notifyCustomNotification(NotificationUtils.NotifyListener listener,
            BaseMultiOngoingNotificationBean multiOngoingNotificationBean, RemoteViews views) {
        NotificationManager notificationManager =
                (NotificationManager) YoYoApplication.instance.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext(),
                "mind_often_notification");
        applyNotificationStyle(builder, views);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification show prominently, while the lines below turn
            // off lights, vibration and sound so repeated updates stay silent.
            NotificationChannel channel = new NotificationChannel("mind_often_notification", "常驻通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("custom view notice");
            //屏蔽消息提示音和灯光
            channel.enableLights(false);
            channel.enableVibration(false);
            // A single zero-length pattern is set along with enableVibration(false) so that no
            // vibration pattern is left on the channel.
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            //绕过系统勿扰
            channel.setBypassDnd(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Built after the channel setup, but the builder's channel id is already fixed in
        // applyNotificationStyle and must match the id created above.
        Notification notification = builder.build();
        LogUtils.i(NotificationsControl.class.getSimpleName(), "getCustomNotification");
        LogUtils.i(TAG, "getCustomNotification");
        // A null listener means post unconditionally; otherwise the listener sees id 3022 and the
        // built notification and can refuse, in which case nothing below runs, including onSuccess
        // and the report.
        if (listener == null || listener.shouldNotify(3022, notification)) {
            // The notification and its id are stored on the ad-service helper before
            // startForegroundServices is called, so both are set by the time that call runs.
            com.vallaria.ad.service.NotificationUtils.setsNotification(notification);
            com.vallaria.ad.service.NotificationUtils.setsNotificationId(3022);
            com.vallaria.ad.service.NotificationUtils.startForegroundServices(YoYoApplication.instance.getApplicationContext());
            LogUtils.i(TAG, "getCustomNotification notify");
            // Also posted directly through NotificationManager under the same id 3022.
            notificationManager.notify(3022, notification);
            if (listener != null) {
                listener.onSuccess();
            }
            // In the placeholder path the callback captures a null bean, so locally built
            // notifications are posted but never reported.
            if (multiOngoingNotificationBean != null) {
                // The de-duplication key joins the event name with id 3022, so ReportUtils decides
                // per event and id, not per config id.
                String id = "report_ongoing_notice_send" + 3022;
                if (!ReportUtils.isDuplicateEvent(id)) {
                    ReportUtils.reportEventWithParams("report_ongoing_notice_send",
                            new HashMap<String, String>() {
                                {
                                    put("_ID_",
                                            String.valueOf(multiOngoingNotificationBean.getId()));
                                    // Any bean that is not the multi-icon subtype is reported as
                                    // the multi-status kind.
                                    put("from",
                                            multiOngoingNotificationBean instanceof MultiIconOngoingNotificationBean
                                                    ? "多入口" : "多状态");
                                }
                            });
                }
            }
        }
    }

    /**
     * Fills the four-slot multi-icon layout: a content click target, random highlights, then up to
     * four item bindings, with icon URLs queued rather than loaded here. If the config's item list
     * is null, nothing is bound and no image loading or callback starts from this method.
     */
    private void buildMultiIconViews(Context context, MultiIconOngoingNotificationBean bean,
            RemoteViews views, NotificationViews.ViewsReadyCallback callback) {
        LogUtils.dTag(TAG, "loadMultiIconOngoingNotification");
        Intent intent = HandleNotificationClickActivity.getOngoingIntent(bean.getAction(),
                "report_ongoing_notice_content_click", bean.getId());
        // Request code 60000 is kept apart from the item codes 60001 to 60004. With
        // FLAG_UPDATE_CURRENT, PendingIntents that share a request code and an equal intent are
        // treated as the same one, so distinct codes keep each click target's extras separate.
        PendingIntent contentPendingIntent =
                PendingIntent.getActivity(context, 60000,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.clean_notification_icon, contentPendingIntent);

        int highlightMaxNum = bean.getHighlightMaxNum();
        List<MultiIconBean> list = bean.getItems();
        // Keyed by list position, with null items skipped, so highlightRandomItems sees only real
        // items. Each flag is reset to false first so highlights from an earlier build on the same
        // bean objects don't carry over.
        SparseArray<MultiIconBean> unExecutes = new SparseArray<>();
        int curHighlightNum = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MultiIconBean multiIconBean = list.get(i);
                if (multiIconBean != null) {
                    multiIconBean.setHighlight(false);
                    unExecutes.put(i, multiIconBean);
                }
            }
            LogUtils.dTag(TAG,
                    "可以高亮的item个数 unExecutes.size=" + unExecutes.size() + ","
                            + "highlightMaxNum=" + highlightMaxNum);
            // Starts from zero highlighted, because every flag was just cleared above.
            highlightRandomItems(curHighlightNum, highlightMaxNum, unExecutes);
            // Entries are looked up by position x and matched back into the list by title; null
            // list items are left as they are.
            for (int i = 0; i < list.size(); i++) {
                MultiIconBean multiIconBeanItem = list.get(i);
                for (int x = 0; x < unExecutes.size(); x++) {
                    MultiIconBean multiIconBean = unExecutes.valueAt(x);
                    if (multiIconBean != null && multiIconBeanItem != null && multiIconBean.getTitle()
                            .equals(multiIconBeanItem.getTitle())) {
                        list.set(i, multiIconBean);
                        break;
                    }
                }
            }
            LogUtils.dTag(TAG, "随机高亮完成");
            List<NotificationViews.ImageSpec> imageSpecs = new ArrayList<>();
            // Only the first four items are bound, each to its own fixed slot ids and request
            // code; any further items are ignored.
            if (list.size() > 0) {
                bindMultiIconItem(bean.getId(), views, R.id.ll_notification_item_1,
                        R.id.iv_notification_icon_1, R.id.tv_notification_text_1,
                        60001, list.get(0),
                        imageSpecs);
            }
            if (list.size() > 1) {
                bindMultiIconItem(bean.getId(), views, R.id.ll_notification_item_2,
                        R.id.iv_notification_icon_2, R.id.tv_notification_text_2,
                        60002, list.get(1),
                        imageSpecs);
            }
            if (list.size() > 2) {
                bindMultiIconItem(bean.getId(), views, R.id.ll_notification_item_3,
                        R.id.iv_notification_icon_3, R.id.tv_notification_text_3,
                        60003, list.get(2),
                        imageSpecs);
            }
            if (list.size() > 3) {
                bindMultiIconItem(bean.getId(), views, R.id.ll_notification_item_4,
                        R.id.iv_notification_icon_4, R.id.tv_notification_text_4,
                        60004, list.get(3),
                        imageSpecs);
            }
            // Starts at spec 0 with the specs in binding order. The callback passed in is the one
            // from getCustomNotification that posts the notification.
            NotificationViews.loadImagesSequentially(0, views, imageSpecs, callback);
        }
    }

    /**
     * Same flow as buildMultiIconViews, but for the multi-status layout, whose slots are addressed
     * by index through getViewId. It is also reached from setPlaceholderContent with a bean parsed
     * from the bundled asset.
     */
    private void buildMultiStatusViews(Context context, MultiStatusOngoingNotificationBean bean,
            RemoteViews views, NotificationViews.ViewsReadyCallback callback) {
        int highlightMaxNum = bean.getHighlightMaxNum();
        List<MultiStatusBean> list = bean.getItems();
        // MultiStatusBean items go into a SparseArray of MultiIconBean, so MultiStatusBean must be
        // a subtype; they are cast back when read below.
        SparseArray<MultiIconBean> unExecutes = new SparseArray<>();
        int curHighlightNum = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MultiStatusBean multiStatusBean = list.get(i);
                if (multiStatusBean != null) {
                    multiStatusBean.setHighlight(false);
                    unExecutes.put(i, multiStatusBean);
                    // A single non-null item whose highlight type is anything but 1 raises the
                    // maximum to 999, which is at least the item count, so every item gets
                    // highlighted. For example, types [1, 1, 2] with a configured maximum of 1
                    // give three highlighted items. The configured maximum holds only when every
                    // item has type 1.
                    if (multiStatusBean.getHighlightStatusType() != 1) {
                        highlightMaxNum = 999;
                    }
                }
            }
            LogUtils.dTag(TAG,
                    "可以高亮的item个数 unExecutes.size=" + unExecutes.size() + ","
                            + "highlightMaxNum=" + highlightMaxNum);
            highlightRandomItems(curHighlightNum, highlightMaxNum, unExecutes);
            for (int i = 0; i < list.size(); i++) {
                MultiStatusBean multiStatusBeanItem = list.get(i);
                for (int x = 0; x < unExecutes.size(); x++) {
                    MultiStatusBean multiStatusBean = (MultiStatusBean) unExecutes.valueAt(x);
                    if (multiStatusBean != null && multiStatusBeanItem != null && multiStatusBean.getTitle()
                            .equals(multiStatusBeanItem.getTitle())) {
                        list.set(i, multiStatusBean);
                        break;
                    }
                }
            }
            LogUtils.dTag(TAG, "随机高亮完成");
            List<NotificationViews.ImageSpec> imageSpecs = new ArrayList<>();
            // Unlike the multi-icon path, every item is bound. Slot i gets request code 70001 + i,
            // so item 0 uses 70001 and item 3 uses 70004.
            for (int i = 0; i < list.size(); i++) {
                bindMultiStatusItem(bean.getId(), views, i,
                        70000 + i + 1, list.get(i), imageSpecs);
            }
            NotificationViews.loadImagesSequentially(0, views, imageSpecs, callback);
        }
    }

    /**
     * Binds one multi-icon slot: a click PendingIntent carrying the config id as from, the title,
     * a text colour chosen by highlight state, and a queued icon load with the placeholder mipmap.
     * A null item leaves the slot's click target, text and icon unset.
     */
    private void bindMultiIconItem(int from, RemoteViews views, int linearLayoutResId,
            int ivIconResId, int textResId, int requestCode, MultiIconBean multiIconBean,
            List<NotificationViews.ImageSpec> imageSpecs) {
        if (multiIconBean == null) {
            LogUtils.dTag(TAG, "multiIconBean is null");
            return;
        }
        Intent intent =
                HandleNotificationClickActivity.getOngoingIntent(multiIconBean.getAction(),
                        "report_ongoing_notice_button_click",
                        from);
        // The private-user-path extras are attached only when the list is non-empty; the delay
        // time travels with the path.
        if (!ListUtils.isEmpty(multiIconBean.getPrivateUserPath())) {
            intent.putIntegerArrayListExtra("notification_key_private_user_path",
                    multiIconBean.getPrivateUserPath());
            intent.putExtra("notification_key_private_user_path_delay_time",
                    multiIconBean.getPrivateUserPathDelayTime());
        }
        PendingIntent contentPendingIntent =
                PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(),
                        requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setTextViewText(textResId, multiIconBean.getTitle());

        // The defaults are grey for normal text and red for highlighted text. If parsing the
        // configured string throws for any reason, the exception is caught and the default stays.
        int textColor = Color.parseColor("#666666");
        int highlightTextColor = Color.parseColor("#FFE02020");
        try {
            textColor = Color.parseColor(multiIconBean.getTextColor());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "已执行text颜色格式异常");
        }
        try {
            highlightTextColor = Color.parseColor(multiIconBean.getHighlightTextColor());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "未执行text颜色格式异常");
        }

        // Highlight state picks both the text colour and which icon URL is queued. The icon itself
        // is set later by loadImagesSequentially, not here.
        if (multiIconBean.isHighlight()) {
            views.setTextColor(textResId, highlightTextColor);
            imageSpecs.add(
                    new NotificationViews.ImageSpec(multiIconBean.getHighlightIconUrl(), ivIconResId, R.mipmap.ic_notification_placeholder));
        } else {
            views.setTextColor(textResId, textColor);
            imageSpecs.add(
                    new NotificationViews.ImageSpec(multiIconBean.getIconUrl(), ivIconResId, R.mipmap.ic_notification_placeholder));
        }
        views.setOnClickPendingIntent(linearLayoutResId, contentPendingIntent);
    }

    /**
     * Fallback used when neither remote config exists. It reads the bundled JSON, replaces the
     * "__package_name__" token with this app's package name, parses the result as a multi-status
     * bean and builds from it. Any failure, such as a missing asset or bad JSON, is only logged,
     * and then no notification is posted.
     */
    private void setPlaceholderContent(Context context, RemoteViews views,
            NotificationViews.ViewsReadyCallback callback) {
        try {
            String jsonData = AssetJsonReader.read(context, "default_notification_config.json");
            try {
                // A failure here is swallowed, and the unreplaced text, or a null, goes on to the
                // parser inside the outer try.
                jsonData = jsonData.replace("__package_name__", context.getPackageName());
            } catch (Exception ignored) {
            }
            MultiStatusOngoingNotificationBean multiOngoingNotificationBean =
                    GsonUtils.fromJson(jsonData, MultiStatusOngoingNotificationBean.class);
            buildMultiStatusViews(context, multiOngoingNotificationBean, views, callback);
        } catch (Exception e) {
            LogUtils.dTag(TAG, "setPlaceholderContent error");
        }
    }

    /**
     * Binds multi-status slot index. Each slot holds four alternative widgets: icon, status text,
     * size figure and percentage badge. The highlight state picks which type field is used:
     * getHighlightStatusType when highlighted, getStatusType otherwise. Types 1 to 4 each show
     * exactly one widget and hide the other three, while any other type leaves visibility
     * untouched.
     */
    private void bindMultiStatusItem(int from, RemoteViews views, int index, int requestCode,
            MultiStatusBean multiStatusBean, List<NotificationViews.ImageSpec> imageSpecs) {
        if (multiStatusBean == null) {
            LogUtils.dTag(TAG, "MultiStatusBean is null");
            return;
        }
        int titleId = getViewId("title", index);
        int todayShowTime = multiStatusBean.getTodayShowTime();
        int totalShowTime = multiStatusBean.getTotalShowTime();
        // The today and total show counts go into the click intent, alongside the action and the
        // config id passed as from.
        Intent intent =
                HandleNotificationClickActivity.getOngoingIntent(multiStatusBean.getAction(),
                        "report_ongoing_notice_button_click",
                        from, todayShowTime, totalShowTime);
        if (!ListUtils.isEmpty(multiStatusBean.getPrivateUserPath())) {
            intent.putIntegerArrayListExtra("notification_key_private_user_path",
                    multiStatusBean.getPrivateUserPath());
            intent.putExtra("notification_key_private_user_path_delay_time",
                    multiStatusBean.getPrivateUserPathDelayTime());
        }
        PendingIntent contentPendingIntent =
                PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(),
                        requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The wrapper and the title share one PendingIntent, so tapping either one does the same
        // thing.
        views.setOnClickPendingIntent(getViewId("top_wrapper", index), contentPendingIntent);
        views.setOnClickPendingIntent(titleId, contentPendingIntent);
        views.setTextViewText(titleId, multiStatusBean.getTitle());

        int textColor = Color.parseColor("#666666");
        int highlightTextColor = Color.parseColor("#FFE02020");
        try {
            // Unlike bindMultiIconItem, empty strings are skipped before parsing, so an empty
            // config value keeps the default without throwing.
            if (!TextUtils.isEmpty(multiStatusBean.getTextColor())) {
                textColor = Color.parseColor(multiStatusBean.getTextColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "已执行title颜色格式异常");
        }
        try {
            if (!TextUtils.isEmpty(multiStatusBean.getHighlightTextColor())) {
                highlightTextColor = Color.parseColor(multiStatusBean.getHighlightTextColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "未执行title颜色格式异常");
        }

        // The status-text colours are separate from the title colours; only type 2 uses them.
        int statusTextColor = Color.parseColor("#666666");
        int statusHighlightTextColor = Color.parseColor("#FFE02020");
        try {
            if (!TextUtils.isEmpty(multiStatusBean.getStatusTextColor())) {
                statusTextColor = Color.parseColor(multiStatusBean.getStatusTextColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "已执行状态text颜色格式异常");
        }
        try {
            if (!TextUtils.isEmpty(multiStatusBean.getHighlightStatusTextColor())) {
                statusHighlightTextColor = Color.parseColor(multiStatusBean.getHighlightStatusTextColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "未执行状态text颜色格式异常");
        }

        if (multiStatusBean.isHighlight()) {
            views.setTextColor(titleId, highlightTextColor);
            if (multiStatusBean.getHighlightStatusType() == 1) {
                views.setViewVisibility(getViewId("top_icon", index), View.VISIBLE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                imageSpecs.add(
                        new NotificationViews.ImageSpec(multiStatusBean.getHighlightIconUrl(), getViewId("iv_icon", index),
                                R.mipmap.ic_notification_placeholder));
                // The limiter key is built from "_multi_status_" plus the config id and the item's
                // action. The flag icon appears only if a flag URL is set and
                // NotificationDisplayLimiter allows it for these show counts; otherwise the flag
                // view is hidden.
                String key = NotificationDisplayLimiter.buildNotificationKey(
                        "_multi_status_" + from, multiStatusBean.getAction(), null);
                if (!TextUtils.isEmpty(multiStatusBean.getFlagIconUrl()) &&
                        NotificationDisplayLimiter.isWithinDisplayLimit(
                                todayShowTime, totalShowTime, key, 0)) {
                    // A placeholder of 0 is passed for the flag image, unlike the icon, which
                    // falls back to the mipmap.
                    imageSpecs.add(new NotificationViews.ImageSpec(multiStatusBean.getFlagIconUrl(),
                            getViewId("icon_flag", index), 0));
                    views.setViewVisibility(getViewId("icon_flag", index), View.VISIBLE);
                } else {
                    views.setViewVisibility(getViewId("icon_flag", index), View.GONE);
                }
            } else if (multiStatusBean.getHighlightStatusType() == 2) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.VISIBLE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                views.setTextViewText(getViewId("status_text", index),
                        multiStatusBean.getHighlightStatusText());
                views.setTextColor(getViewId("status_text", index), statusHighlightTextColor);
            } else if (multiStatusBean.getHighlightStatusType() == 3) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.VISIBLE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                // Drawn once from the configured range and then reused from the static cache.
                // Example: a drawn 1536 shows as "1.50" with unit "GB", while 800 shows as "800"
                // with "MB".
                if (rubbishCacheA == -1) {
                    rubbishCacheA = NotificationTemplateUtils.randomBetween(multiStatusBean.getHighlightRubbishMin(),
                            multiStatusBean.getHighlightRubbishMax());
                }
                views.setTextViewText(getViewId("rubbish_data", index),
                        formatSizeValue(rubbishCacheA));
                views.setTextViewText(getViewId("rubbish_data_unit", index),
                        getSizeUnit(rubbishCacheA));
            } else if (multiStatusBean.getHighlightStatusType() == 4) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.VISIBLE);
                // Cached like the size figure. The number is shown as plain text, and
                // getPercentageIconRes picks the badge background for it.
                if (percentageCacheA == -1) {
                    percentageCacheA = NotificationTemplateUtils.randomBetween(multiStatusBean.getHighlightPercentageMin(),
                            multiStatusBean.getHighlightPercentageMax());
                }
                views.setTextViewText(getViewId("percentage_text", index),
                        "" + percentageCacheA);
                views.setInt(getViewId("top_percentage", index), "setBackgroundResource",
                        getPercentageIconRes(percentageCacheA));
            }
        } else {
            views.setTextColor(titleId, textColor);
            if (multiStatusBean.getStatusType() == 1) {
                views.setViewVisibility(getViewId("top_icon", index), View.VISIBLE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                imageSpecs.add(
                        new NotificationViews.ImageSpec(multiStatusBean.getIconUrl(), getViewId("iv_icon", index),
                                R.mipmap.ic_notification_placeholder));
                String key = NotificationDisplayLimiter.buildNotificationKey(
                        "_multi_status_" + from, multiStatusBean.getAction(), null);
                if (!TextUtils.isEmpty(multiStatusBean.getFlagIconUrl()) &&
                        NotificationDisplayLimiter.isWithinDisplayLimit(
                                todayShowTime, totalShowTime, key, 0)) {
                    imageSpecs.add(new NotificationViews.ImageSpec(multiStatusBean.getFlagIconUrl(),
                            getViewId("icon_flag", index), 0));
                    views.setViewVisibility(getViewId("icon_flag", index), View.VISIBLE);
                } else {
                    views.setViewVisibility(getViewId("icon_flag", index), View.GONE);
                }
            } else if (multiStatusBean.getStatusType() == 2) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.VISIBLE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                views.setTextViewText(getViewId("status_text", index),
                        multiStatusBean.getStatusText());
                views.setTextColor(getViewId("status_text", index), statusTextColor);
            } else if (multiStatusBean.getStatusType() == 3) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.VISIBLE);
                views.setViewVisibility(getViewId("top_percentage", index), View.GONE);
                // Non-highlighted type 3 uses its own cache, so its figure is drawn from
                // getRubbishMin and getRubbishMax, independent of the highlighted one.
                if (rubbishCacheB == -1) {
                    rubbishCacheB = NotificationTemplateUtils.randomBetween(multiStatusBean.getRubbishMin(),
                            multiStatusBean.getRubbishMax());
                }
                views.setTextViewText(getViewId("rubbish_data", index),
                        formatSizeValue(rubbishCacheB));
                views.setTextViewText(getViewId("rubbish_data_unit", index),
                        getSizeUnit(rubbishCacheB));
            } else if (multiStatusBean.getStatusType() == 4) {
                views.setViewVisibility(getViewId("top_icon", index), View.GONE);
                views.setViewVisibility(getViewId("status_text", index), View.GONE);
                views.setViewVisibility(getViewId("top_rubbish", index), View.GONE);
                views.setViewVisibility(getViewId("top_percentage", index), View.VISIBLE);
                // Non-highlighted type 4 uses its own cache, drawn from getPercentageMin and
                // getPercentageMax.
                if (percentageCacheB == -1) {
                    percentageCacheB = NotificationTemplateUtils.randomBetween(multiStatusBean.getPercentageMin(),
                            multiStatusBean.getPercentageMax());
                }
                views.setTextViewText(getViewId("percentage_text", index),
                        "" + percentageCacheB);
                views.setInt(getViewId("top_percentage", index), "setBackgroundResource",
                        getPercentageIconRes(percentageCacheB));
            }
        }
    }

    /**
     * Always passes true, and the listener may be null, in which case posting is not vetoed.
     */
    public int buildNotification(Context context, NotificationUtils.NotifyListener listener) {
        return buildNotificationFromConfig(context, true, listener);
    }

    /**
     * Handles the two configs independently. A non-null multi-entry bean is built into a layout
     * and posted under 3022, while a null one cancels 3022. A non-null ongoingBean is sent through
     * NotificationUtils and its id becomes the return value, while a null one cancels 1235. Only
     * when both are null is the bundled placeholder built. The return value is 3022 unless
     * ongoingBean supplies another id.
     */
    public int getCustomNotification(Context context, BaseMultiOngoingNotificationBean bean,
            OngoingNotificationBean ongoingBean, boolean shouldReplaceFixedNotificationId,
            NotificationUtils.NotifyListener listener) {
        boolean hasCustomNotification = false;
        int resultId = 3022;
        LogUtils.i(TAG, "getCustomNotification notificationId = " + 3022);
        // One callback serves all three build paths. It captures bean, which is null in the
        // placeholder path.
        NotificationViews.ViewsReadyCallback callback = views -> notifyCustomNotification(listener, bean, views);
        if (bean != null) {
            LogUtils.dTag(TAG, "获取到 常驻通知配置 notificationBean=" + bean);
            if (bean instanceof MultiIconOngoingNotificationBean) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_notification_layout);
                // On Flyme the root layout gets a white rounded card background.
                if (NotificationViews.isFlyme()) {
                    views.setInt(R.id.clean_notification_layout, "setBackgroundResource",
                            R.drawable.card_white_bg_10dp);
                }
                buildMultiIconViews(context, (MultiIconOngoingNotificationBean) bean, views, callback);
            } else if (bean instanceof MultiStatusOngoingNotificationBean) {
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.custom_meltiple_ongoing_notification_layout);
                if (NotificationViews.isFlyme()) {
                    views.setInt(R.id.notification_layout, "setBackgroundResource",
                            R.drawable.card_white_bg_10dp);
                }
                buildMultiStatusViews(context, (MultiStatusOngoingNotificationBean) bean, views, callback);
            }
            // This is set for any non-null bean, including a subtype neither branch handles; such
            // a bean builds nothing and also suppresses the placeholder.
            hasCustomNotification = true;
        } else {
            NotificationUtils.getInstance().cancelNotification(YoYoApplication.instance.getApplicationContext(),
                    3022);
            LogUtils.dTag(TAG, "常驻多入口通知配置 is null");
        }
        if (ongoingBean != null) {
            resultId = ongoingBean.getNotificationId();
            LogUtils.dTag(TAG, "双入口通知配置 ongoingNotificationBean =" + ongoingBean);
            // This second notification goes through NotificationUtils, not through the RemoteViews
            // path above.
            NotificationUtils.getInstance().sendOngoingIfNeed(ongoingBean, listener);
            hasCustomNotification = true;
        } else {
            NotificationUtils.getInstance().cancelNotification(YoYoApplication.instance.getApplicationContext(),
                    1235);
            LogUtils.dTag(TAG, "双入口通知配置 ongoingNotificationBean = null");
        }
        // Reached only when both configs were null, since either non-null branch sets the flag.
        if (!hasCustomNotification) {
            LogUtils.dTag(TAG, "获取常驻通知配置失败，展示本地配置");
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.custom_meltiple_ongoing_notification_layout);
            if (NotificationViews.isFlyme()) {
                views.setInt(R.id.notification_layout, "setBackgroundResource",
                        R.drawable.card_white_bg_10dp);
            }
            setPlaceholderContent(context, views, callback);
        }
        return resultId;
    }

    /**
     * Fetches the multi-entry bean and the first deliverable ongoing bean from NotificationUtils,
     * then hands both on with the flag and listener.
     */
    public int buildNotificationFromConfig(Context context, boolean shouldReplaceFixedNotificationId,
            NotificationUtils.NotifyListener listener) {
        return getCustomNotification(context, NotificationUtils.getInstance().getMultiOngoingBean(),
                NotificationUtils.getInstance().getFirstDeliverableOngoing(),
                shouldReplaceFixedNotificationId, listener);
    }

    /**
     * The input is a size in MB. Values below 1024, including zero and negatives, print as whole
     * numbers; larger ones are divided by 1024 and printed with two decimals, so 1536 becomes
     * "1.50" and 1023 stays "1023".
     */
    public String formatSizeValue(int size) {
        if (size < 1024) {
            return "" + size;
        }
        return (new DecimalFormat("0.00").format(size / 1024f));
    }

    /**
     * Must keep the same 1024 threshold as formatSizeValue so the number and its unit agree.
     */
    public String getSizeUnit(int size) {
        if (size < 1024) {
            return "MB";
        }
        return "GB";
    }

    /**
     * Maps a percentage to the mipmap "ic_percentage" plus a bucket number: 1 to 9 gives 1, 10 to
     * 19 gives 2, up to 90 to 99 giving 10; 100 or more keeps 10; 0 or negative gives 0. The
     * resource is found by name, and getIdentifier returns 0 if no such mipmap exists.
     */
    public int getPercentageIconRes(int percentage) {
        int index = 10;
        if (percentage > 0 && percentage < 100) {
            int tenMultiples = percentage / 10;
            index = 1 + tenMultiples;
        } else if (percentage < 100) {
            index = 0;
        }
        Context context = YoYoApplication.instance.getApplicationContext();
        return context.getResources()
                .getIdentifier("ic_percentage" + index, "mipmap",
                        context.getPackageName());
    }

    /**
     * Sets the shared style: current timestamp, launcher small icon, ongoing (so the user cannot
     * swipe it away), a fixed group, alert only once so updates stay quiet, high priority, and the
     * custom RemoteViews content. The channel id must match the channel created in
     * notifyCustomNotification.
     */
    public NotificationCompat.Builder applyNotificationStyle(NotificationCompat.Builder builder,
            RemoteViews views) {
        builder.setWhen(System.currentTimeMillis())
                .setSmallIcon(com.vallaria.ad.R.mipmap.ic_launcher)
                .setOngoing(true)
                .setGroup("mind_notification_clean")
                .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId("mind_often_notification")
                .setContent(views);
        return builder;
    }

    /**
     * 常驻通知
     */
    public void showNotification(Context context) {
        LogUtils.i(TAG, "showNotification");
        if (ChannelDefaults.isDefaultFlag()) {
            LogUtils.i(TAG, "showNotification isHideNotification!");
            return;
        }
        try {
            buildNotification(context, null);
        } catch (Exception e) {
            LogUtils.i(TAG, "notify Exception " + e);
        }
    }
}
