/*
 * Handles the notification_cancelled broadcast. For source 1 it reports a desk-ongoing close
 * event, and when a type id is present it records the hide time and cancels the ongoing entry
 * through NotificationUtils. Any throwable is logged instead of propagated.
 */
package com.peltenia.video.commonfunction.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.support.ReportUtils;

import java.util.HashMap;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils.dTag("MyReceiver","action = " + action);
            if ("notification_cancelled".equals(action)) {
                // -1 means the type is missing, and then the cancel below is skipped. The type
                // also serves as the cancel id when notification_id is absent.
                int id = intent.getIntExtra("notification_type", -1);
                final int from = intent.getIntExtra("notification_key_notification_from", 0);
                if (from == 1) {
                    ReportUtils.reportEventWithParams("report_desk_notification_ongoing_close", new HashMap<String, String>() {
                        {
                            // Carries the type read above, or -1 if it is absent.
                            put("_ID_", "" + id);
                        }
                    });
                }
                if (id != -1) {
                    NotificationUtils.getInstance().recordClickHideTime();
                    NotificationUtils.getInstance().cancelOngoingById(YoYoApplication.instance.getApplicationContext(), intent.getIntExtra("notification_id", id));
                }
            }
        } catch (Throwable throwable) {
            LogUtils.dTag("MyReceiver","onReceive exception = " + throwable);
        }
    }
}
