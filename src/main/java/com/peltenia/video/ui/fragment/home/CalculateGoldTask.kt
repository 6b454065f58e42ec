/*
 * Sets the reward for the next right answer from MMKV data. A cap read from answer_max_cash scales
 * a falling formula. Up to 500 answers, a stored list from head_answer_500 is tried first.
 */
package com.peltenia.video.ui.fragment.home

import android.text.TextUtils
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils

/**
 * Sets fragment.rewardAmount for a given count of right answers.
 */
class CalculateGoldTask(private val answerRightNumber: Int, private val fragment: HomeFragment) {

    operator fun invoke() {
        //最大金额默认为500
        var answerMaxCash = try {
            // A missing or empty value gives 500, and a non-integer string throws inside toInt and
            // is caught, also giving 500.
            val maxCache = MmkvStore.instance.getString("answer_max_cash")
            if (!TextUtils.isEmpty(maxCache)) {
                maxCache?.toInt()!!
            } else {
                500
            }
        } catch (e: Throwable) {
            500
        }
        if (answerRightNumber > 500) {
            // Past 500 the list is ignored: 501 answers with cap 500 gives 5000/(10*11) ≈ 45.45
            // before formatDecimal, and results are floored at 0.01.
            fragment.rewardAmount = 10 * answerMaxCash / ((answerRightNumber - 491.0) * (answerRightNumber - 490.0))
            fragment.rewardAmount = TextSpanUtils.instance.formatDecimal(
                fragment.rewardAmount
            ).toDouble()
            if (fragment.rewardAmount < 0.01) {
                fragment.rewardAmount = 0.01
            }
        } else {
            val moneyList = MmkvStore.instance.getObjectByType(
                "head_answer_500",
                AnswerListType().type
            ) as List<*>?
            if (moneyList?.isNotEmpty() == true) {
                try {
                    // The count is the list index, so a short list or a non-numeric entry throws
                    // and falls back to the formula.
                    fragment.rewardAmount = (moneyList[answerRightNumber] as Number).toDouble()
                } catch (e: Throwable) {
                    //如果预置金额列表有错误 使用默认的计算公式
                    fragment.rewardAmount = TextSpanUtils.instance.formatDecimal(
                        10.0 * answerMaxCash / ((answerRightNumber + 9) * (answerRightNumber + 10))
                    ).toDouble()
                }
            } else {
                // 0 answers with cap 500 gives 5000/(9*10) ≈ 55.56; this branch has no 0.01 floor.
                fragment.rewardAmount = TextSpanUtils.instance.formatDecimal(
                    10.0 * answerMaxCash / ((answerRightNumber + 9) * (answerRightNumber + 10))
                ).toDouble()
            }
        }
    }
}
