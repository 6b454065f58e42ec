/*
 * Binds each daily-withdraw row by item.status: status 4 shows the expired state, status 3 shows a
 * withdraw button with a live countdown, and any other status shows answer progress with an answer
 * or claim button. convert first stores the row's views in the adapter's view fields, and
 * showExpired and the status branches then write through those fields. Status 3 rows create an
 * EverydayWithdrawCountDownTimer and keep it in timers under its countdown view, and
 * cancelCountDown stops every timer in that map. Tapping the action button posts the bound bean to
 * appViewModel.everydayWithdrawEvent.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeButton
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.support.ConfigManager
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

class EverydayWithdrawAdapter(data: ArrayList<EverydayWithdrawBean>) :
    BaseQuickAdapter<EverydayWithdrawBean, BaseViewHolder>(R.layout.item_everyday_withdraw, data) {

    /**
     * Views of the row bound most recently, set at the start of convert and read by showExpired
     * and the status branches.
     */
    private var actionButton: ShapeButton? = null
    private var countDownView: TextView? = null
    private var withdrawChanceView: TextView? = null
    private var currentNumberView: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * The running timer of each countdown view, so a rebound row stops its earlier one and
     * cancelCountDown stops them all.
     */
    private val timers = HashMap<TextView, CountDownTimer>()

    /**
     * When no time is left, the bean is switched to status 4 and the expired state is drawn at
     * once, with no timer started. Otherwise the timer is stored before start so that a later
     * rebind or cancelCountDown can reach it.
     */
    private fun startCountDown(textView: TextView, countDownTime: Long, bean: EverydayWithdrawBean) {
        if (countDownTime<=0){
            bean.status=4
            showExpired(bean)
        }else{
            val countDownTimer = EverydayWithdrawCountDownTimer(countDownTime, textView,this, bean)
            timers[textView] = countDownTimer
            countDownTimer.start()

        }

    }

    /**
     * Draws into the view fields from the latest convert, hiding the progress views and showing
     * the withdraw-chance and countdown views with fixed text.
     */
    private fun showExpired(bean: EverydayWithdrawBean) {
        actionButton?.text = "已过期"

        actionButton?.shapeDrawableBuilder?.k(
            context.resources.getColor(R.color.color_c9c9c9),
            context.resources.getColor(R.color.color_909090))?.d()

        withdrawChanceView?.visibility = View.VISIBLE
        withdrawChanceView?.let {
            val spanUtils = SpanUtils()
            // The amount is currentMoney plus addAmount before trimming, so 1.5 plus 0.5 gives 2.0
            // as the input to trimNumberString.
            spanUtils.append(TextSpanUtils.trimNumberString((bean.currentMoney + bean.addAmount).toString()) + "元")
            spanUtils.append("直接提现")
            // SpanUtils applies this span to the segment appended last, so only the second piece
            // is recolored.
            spanUtils.setSpans(ForegroundColorSpan(Color.parseColor("#FF333333")))
            it.text = spanUtils.create()
        }
        currentNumberView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        countDownView?.visibility = View.VISIBLE
        countDownView?.text = "明天再来"
    }


    override fun convert(holder: BaseViewHolder, item: EverydayWithdrawBean) {
        val title = item.limitNum.toString() + "题"

        var tvTodayAnswerMiddle = holder.getView<TextView>(R.id.tv_today_answer_middle)

        tvTodayAnswerMiddle.text = TextSpanUtils
            .highlightText(title, item.limitNum.toString(), "#ff2b3f")

        // Only currentNum is wrapped in a font tag, so 3 of 10 shows a colored 3 followed by a
        // plain /10.
        val currentNumText = "<font color='#ff2b3f'>${item.currentNum}</font>" + "/" + item.limitNum
        currentNumberView = holder.getView<TextView>(R.id.tv_current_number)
        currentNumberView?.text = Html.fromHtml(currentNumText)


        progressBar = holder.getView<ProgressBar>(R.id.progress_current_number)
        // With limitNum 10 and currentNum 3, the bar is 30% full.
        progressBar?.max = item.limitNum
        progressBar?.progress = item.currentNum

        actionButton = holder.getView<ShapeButton>(R.id.btn_go_answer)

        var textViewCountDown = holder.getView<TextView>(R.id.tv_count_down)
        countDownView = textViewCountDown
        // Cancels and drops any timer left on this recycled countdown view before the row is
        // redrawn, so an old timer stops writing into it.
        timers.remove(textViewCountDown)?.cancel()

        withdrawChanceView = holder.getView<TextView>(R.id.tv_withdraw_chance)

        if (item.status == 4) {
            //已过期
            showExpired(item)
        } else {
            if (item.status == 3) {
                actionButton?.text = "提现"
                actionButton?.shapeDrawableBuilder?.k(
                    context.resources.getColor(R.color.color_f9d423),
                    context.resources.getColor(R.color.color_ff4e50))?.d()

                countDownView?.visibility = View.VISIBLE
                withdrawChanceView?.visibility = View.VISIBLE
                withdrawChanceView?.text =
                    "限时达到" + TextSpanUtils.trimNumberString((item.currentMoney + item.addAmount).toString()) + "元\n直接提现"

                withdrawChanceView?.setTextColor(context.resources.getColor(R.color.color_ff2b3f))
                // remaining time = countdown length minus time elapsed since receiving
                var countDownNum = item.taskExtractCountdown - (ConfigManager.getServerTimeMillis() - item.receiveTime)

                // For example, a taskExtractCountdown of 600000 with receiveTime 200000 ms before
                // server time passes 400000 ms. Zero or less makes startCountDown switch the row
                // to expired instead.
                startCountDown(countDownView!!, countDownNum, item)

                currentNumberView?.visibility = View.GONE
                progressBar?.visibility = View.GONE
            } else {
                countDownView?.visibility = View.GONE
                withdrawChanceView?.visibility = View.GONE
                currentNumberView?.visibility = View.VISIBLE
                progressBar?.visibility = View.VISIBLE
                // currentNum below limitNum means questions remain. Reaching or passing limitNum
                // switches to the claim label.
                if (item.currentNum < item.limitNum) {
                    //未答完
                    actionButton?.text = "去答题"
                    actionButton?.shapeDrawableBuilder?.k(
                        context.resources.getColor(R.color.color_38ef7d),
                        context.resources.getColor(R.color.color_11998e))?.d()
                } else {
                    //答完
                    actionButton?.text = "去领取"
                    actionButton?.shapeDrawableBuilder?.k(
                        context.resources.getColor(R.color.color_f9d423),
                        context.resources.getColor(R.color.color_ff4e50))?.d()
                }

            }
        }

        // The listener is set again on every bind and captures this row's item, so the event
        // carries the bean most recently bound to this holder.
        setOnclickNoRepeat(holder.getView<View>(R.id.btn_go_answer)) {
            appViewModel.everydayWithdrawEvent.setValue(item)
        }

    }

     /**
      * Cancels every stored timer but keeps the entries. A later convert still removes a view's
      * entry before binding.
      */
     fun cancelCountDown(){
        timers.values.forEach { it.cancel() }
    }
}
