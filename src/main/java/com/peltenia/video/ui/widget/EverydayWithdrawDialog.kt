/*
 * Builds and runs a bottom-anchored, non-cancelable dialog that lists daily withdrawal tiers and
 * scrolls a marquee of sample withdrawal entries. In onCreate the content view is set first, then
 * the window is configured, then initData looks up views, fills the marquee and binds the tiers to
 * a lazily built adapter. The marquee mixes 50 amounts from a stored list (or fixed defaults), 40
 * whole amounts and 10 small decimal amounts. Shuffled names and avatars are then paired with
 * them. dismiss also stops the adapter's countdown.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.ArrayResUtils
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.BarrageViewBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.ui.adapter.BarrageMarqueeAdapter
import com.peltenia.video.ui.adapter.EverydayWithdrawAdapter
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

/**
 * 每日提现弹框
 */
@SuppressLint("ResourceAsColor")
class EverydayWithdrawDialog(context: Context, private val data: ArrayList<EverydayWithdrawBean>) :
    Dialog(context, R.style.BaseDialog) {

    /**
     * Shared by initData, which binds the tier list, and dismiss, which cancels its countdown.
     * Being lazy, it is created on whichever of the two touches it first.
     */
    private val adapter by lazy { EverydayWithdrawAdapter(ArrayList()) }

    /**
     * 初始化
     */
    private fun initWindow() {
        // The dialog has a window once constructed. It gets a full-width, bottom-gravity layout
        // over a tinted background, and neither back press nor an outside touch closes it.
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setBackgroundDrawable(ColorDrawable(context.getColor(R.color.color_bf000000)))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
            attributes = lp
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        //获取用户名和头像
        val barrageList = mutableListOf<BarrageViewBean>()
        // Clearing a list that was just created has no effect.
        barrageList.clear()
        val names = context.resources.getStringArray(R.array.user_name_withdraw_barrage)
        // Both arrays are indexed up to position 99 below, so each needs at least 100 entries or a
        // fill loop throws out of range.
        val headIcons = ArrayResUtils.instance.getResourceIds(R.array.user_head_withdraw_barrage)
        //打乱用户名和头像顺序
        names.shuffle()
        headIcons!!.shuffle()
        // Gives 0 or 1 from the clock's parity and selects which half of the shuffled names and
        // avatars is shown.
        val randomCount = System.currentTimeMillis() % 2
        val answerMoneyTypeList: MutableList<String>? =
            MmkvStore.instance.getObjectByType(
                "current_withdraw_money",
                object : TypeToken<MutableList<String>>() {}.type
            )
        val answerMoneyPrettyTypeList = mutableListOf<String>()
        //默认提现金额
        val initAnswerMoneyList = mutableListOf("0.3", "380", "500", "1000", "2000")
        //过滤金额 去掉小数点后后缀为零的数据
        if (answerMoneyTypeList.isNullOrEmpty()) {
            answerMoneyPrettyTypeList.addAll(initAnswerMoneyList)
        } else {
            // Each stored amount goes through the string template before trimming, so it is
            // trimmed in its string form.
            answerMoneyPrettyTypeList.addAll(answerMoneyTypeList.map { TextSpanUtils.instance.trimNumberString("$it") })
        }
        //生成金额数据
        val moneyList = mutableListOf<String>()
        // Amounts are drawn with replacement, so the same tier can appear many times.
        repeat(50) {
            moneyList.add("${answerMoneyPrettyTypeList.random()}元")
        }
        //随机生成10-100的整数金额
        repeat(40) {
            moneyList.add("${(10..100).random()}元")
        }
        //随机生成0.3-1.0的金额
        repeat(10) {
            // An integer from 3 to 10 divided by 10.0 gives values such as 0.7. A draw of 10
            // renders as "1.0元", because Double keeps the trailing ".0".
            val value = (3..10).random() / 10.0
            moneyList.add("${value}元")
        }
        //打乱金额数据顺序
        moneyList.shuffle()
        // Both branches use moneyList indices 0 to 49, so only the first 50 of the 100 shuffled
        // amounts ever appear. For example, with randomCount 1 and i = 51, the entry pairs
        // names[50] with moneyList[0] and headIcons[50].
        if (randomCount == 0L) {
            for (i in 1..50) {
                val bean = BarrageViewBean(names[i - 1], moneyList[i - 1], headIcons[i - 1])
                barrageList.add(bean)
            }
        } else {
            for (i in 51..100) {
                val bean = BarrageViewBean(names[i - 1], moneyList[i - 51], headIcons[i - 1])
                barrageList.add(bean)
            }
        }
        //设置轮播数据
        val customMarqueeView = findViewById<CustomMarqueeView>(R.id.custom_marquee_view)
        val barrageMarqueeAdapter = BarrageMarqueeAdapter(barrageList)
        customMarqueeView.adapter = barrageMarqueeAdapter
        //关闭弹窗
        val imgClose = findViewById<ImageView>(R.id.img_close)
        val imgTips = findViewById<ImageView>(R.id.img_tips)
        setOnclickNoRepeat(imgClose) {
            dismiss()
        }
        setOnclickNoRepeat(imgTips) {
            LogUtils.i("Tavik", "class = EverydayWithdrawDialog,method = initData 跳转解释说明view")
            WithdrawDescribeDialog(context).show()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setupRecyclerView(LinearLayoutManager(context), adapter)
        // Hands the constructor list to the adapter. The tier text below reads limitNum from the
        // same list.
        adapter.setNewInstance(data)
        //提现条件分段显示
        val tvCopy = findViewById<TextView>(R.id.tv_copy)
        // Two or more tiers highlight the first two limits. A single tier highlights one. With an
        // empty list, tv_copy keeps its layout text.
        if (data.size > 1) {
            val targetFirstStr = data[0].limitNum.toString()
            val targetSecondStr = data[1].limitNum.toString()
            //拼接字符串
            val baseStr = "每日答对${targetFirstStr}、${targetSecondStr}题，100%获得抽奖机会，抽\n多少提多少"
            tvCopy.text = TextSpanUtils.instance.highlightKeywords(
                baseStr, "#ff2b3f", targetFirstStr, targetSecondStr, "100%"
            )
        } else if (data.size > 0) {
            val targetFirstStr = data[0].limitNum.toString()
            //拼接字符串
            val baseStr = "每日答对${targetFirstStr}题，100%获得抽奖机会，抽\n多少提多少"
            tvCopy.text = TextSpanUtils.instance.highlightKeywords(
                baseStr, "#ff2b3f", targetFirstStr, "100%"
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the window is dismissed, so the adapter's countdown stops every time the
        // dialog closes, including through the close icon.
        adapter.cancelCountDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_everyday_withdraw)
        initWindow()
        initData()
    }
}
