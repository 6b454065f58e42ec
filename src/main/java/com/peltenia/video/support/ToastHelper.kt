/*
 * Shows a centered toast whose layout is chosen by type. Types 1 and 2 display the plain text,
 * while 3, 5 and 6 or 4, 7 and 8 display the spanned text.
 */
package com.peltenia.video.support

import android.cectsan.kxcgm.R
import android.text.SpannableString
import android.view.Gravity
import ext.toast.core.ToastUtils

object ToastHelper {

    fun showToast(text: String?, spanText: SpannableString?, type: Int) {
        // Gravity is set on every call. An unlisted type sets it but shows no toast.
        ToastUtils.setGravity(Gravity.CENTER)
        when (type) {
            //广告奖励
            1 -> {
                ToastUtils.setView(R.layout.custom_center_toast_task_award)
                ToastUtils.show(text)
            }
            //视频收益翻倍
            2 -> {
                ToastUtils.setView(R.layout.custom_center_toast_video_double)
                ToastUtils.show(text)
            }
            //视频提现
            3, 5, 6 -> {
                ToastUtils.setView(R.layout.custom_center_toast_video_withdraw)
                // These types ignore text and show only spanText, so a null spanText leaves the
                // toast without its message.
                ToastUtils.show(spanText)
            }
            // 更多提现
            4, 7, 8 -> {
                ToastUtils.setView(R.layout.custom_center_toast_more_withdraw)
                ToastUtils.show(spanText)
            }
        }
    }



}
