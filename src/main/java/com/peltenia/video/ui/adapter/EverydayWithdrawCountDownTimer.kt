/*
 * CountDownTimer with a one-second interval that writes into one TextView and, when it finishes,
 * changes the bean and redraws all of the adapter's rows.
 */
package com.peltenia.video.ui.adapter

import android.os.CountDownTimer
import android.widget.TextView
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.EverydayWithdrawBean

/**
 * Withdraw window of a daily-withdraw row: shows the time left each second; when it runs out the row
 * becomes expired (status 4) and the adapter draws it again.
 */
class EverydayWithdrawCountDownTimer(
    millisLeft: Long,
    private val view: TextView,
    private val adapter: EverydayWithdrawAdapter,
    private val bean: EverydayWithdrawBean
) : CountDownTimer(millisLeft, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Milliseconds are cut to whole seconds, so 5999 ms left shows as 5 seconds.
        view.text = "剩余${TimeUtil.formatHourMinuteSecond(millisUntilFinished / 1000)}"
    }

    override fun onFinish() {
        // The bean is changed in place, and redrawing every row lets its row read status 4.
        bean.status = 4
        adapter.notifyDataSetChanged()
    }
}
