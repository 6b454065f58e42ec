/*
 * Function-typed task that works out the reward amount from the right-answer count and writes it
 * into HomeToutiaoFragment through setRewardAmount. The stored answer_max_cash cap scales both
 * formulas. Above 500 right answers, a shifted formula with a 0.01 floor applies; otherwise a
 * stored per-count table is tried before the formula. Nothing is returned: the fragment's reward
 * amount is the only output.
 */
package com.peltenia.video.ui.fragment.home

import android.text.TextUtils
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils

class CalculateRewardTask(
    private val answerRightNumber: Int,
    private val fragment: HomeToutiaoFragment
) : () -> Unit {

    /**
     * The limit is read fresh on every run. A missing or blank value falls back to 500, and so
     * does a non-numeric one, because toInt throws into the catch.
     */
    override fun invoke() {
        val maxCash = try {
            val string = MmkvStore.instance.getString("answer_max_cash")
            if (!TextUtils.isEmpty(string)) {
                // The !! cannot fail here, because isEmpty being false means the string is
                // non-null.
                string!!.toInt()
            } else {
                500
            }
        } catch (e: Throwable) {
            500
        }
        val rightNumber = answerRightNumber.toDouble()
        if (rightNumber > 500.0) {
            // Beyond 500 right answers the reward shrinks quadratically, with a floor of 0.01
            fragment.setRewardAmount(maxCash * 10 / ((rightNumber - 491) * (rightNumber - 490)))
            // The value is rounded through formatDecimal and parsed back before the floor check,
            // so the floor tests the value as it is stored.
            fragment.setRewardAmount(TextSpanUtils.instance.formatDecimal(fragment.getRewardAmount()).toDouble())
            if (fragment.getRewardAmount() < 0.01) {
                fragment.setRewardAmount(0.01)
            }
        } else {
            // At 500 or fewer right answers, a stored table takes priority over the formula.
            val rewardAmountsList = MmkvStore.instance.getObjectByType<List<Number>>(
                "head_answer_500",
                AnswerListType().type
            )
            // Without a table, 10 * maxCash / ((n + 9) * (n + 10)) is used. With maxCash 500: n =
            // 0 gives 5000 / 90 ≈ 55.56, and n = 500 gives 5000 / (509 * 510) ≈ 0.019. The Int
            // product in the denominator stays small because n is at most 500 here.
            if (rewardAmountsList.isNullOrEmpty()) {
                val rewardAmountCash = TextSpanUtils.instance.formatDecimal(
                    10.0 * maxCash / ((answerRightNumber + 9) * (answerRightNumber + 10))
                ).toDouble()
                fragment.setRewardAmount(rewardAmountCash)
            } else {
                try {
                    // The table is indexed directly by the right-answer count, so entry 0 is for
                    // zero right answers. A table shorter than n + 1 throws, and the catch then
                    // uses the same formula.
                    val rewardAmount = rewardAmountsList[answerRightNumber]
                    fragment.setRewardAmount(rewardAmount.toDouble())
                } catch (e: Throwable) {
                    val rewardAmountCash = TextSpanUtils.instance.formatDecimal(
                        10.0 * maxCash / ((answerRightNumber + 9) * (answerRightNumber + 10))
                    ).toDouble()
                    fragment.setRewardAmount(rewardAmountCash)
                }
            }
        }
    }
}
