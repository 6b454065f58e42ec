/*
 * Helpers for withdrawal amounts and task state: one method picks the next withdrawal tier from a
 * config list cached in MmkvStore, and the other two use ActivityManager's running-task list to
 * test whether this app's task is on top and to move it to the front.
 */
package com.peltenia.video.app.util

import android.app.ActivityManager
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.peltenia.video.data.model.bean.ExtractConfig

object AppUtil {
    fun getNextWithdrawAmount(amount: Double): Double {
        val currentWithdrawConfig = MmkvStore.getObjectByType(
            "current_withdraw_config",
            object : TypeToken<List<ExtractConfig>>() {}.type
        ) as List<ExtractConfig>?

        if (currentWithdrawConfig == null) return 0.0

        // Keeps only tiers whose received is false, takes their money values in ascending order
        // and drops any not above amount; e.g. unreceived 1.0, 5.0 and 10.0 with amount 5.0 leave
        // [10.0], so 10.0 is returned.
        val unreceivedAmounts = currentWithdrawConfig.filter {
            it.received == false
        }.map { it.money }.sorted().filter {
            amount < it
        }

        if (unreceivedAmounts.isEmpty()) {
            return 0.0
        } else {
            return unreceivedAmounts.first()
        }
    }

    /**
     * 判断当前App是否处于前台
     */
    fun isAppInForeground(context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.getRunningTasks(1)
        if (runningTasks != null && runningTasks.isNotEmpty()) {
            val componentName = runningTasks[0].topActivity
            return componentName?.packageName == context.packageName
        }
        return false
    }

    fun bringAppToFront(context: Context) {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans up to 100 tasks and moves only the first one whose top activity belongs to this
        // package.
        val tasks = activityManager.getRunningTasks(100)
        for (task in tasks) {
            val componentName = task.topActivity
            if (componentName?.packageName == context.packageName) {
                activityManager.moveTaskToFront(task.id, 0)
                break
            }
        }
    }
}
