/*
 * Runs CalculateGoldTask on a bare HomeFragment and reads the rewardAmount it sets, with the
 * reward table and the maximum cash written to the store first. Expected values follow the
 * formulas in the comments, cut to two decimals, e.g. 10 × 100 / (12 × 13) = 6.4102 gives 6.41.
 */
package com.peltenia.video.ui.fragment.home

import com.peltenia.video.app.util.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reward of the n-th right answer: the stored table, else the formula, floor 0.01 past 500. */
@RunWith(RobolectricTestRunner::class)
class CalculateGoldTaskTest {

    private fun reward(n: Int): Double {
        val fragment = HomeFragment()
        // The task is invoked directly and leaves its result in the fragment instead of returning
        // it.
        CalculateGoldTask(n, fragment)()
        return fragment.rewardAmount
    }

    @Test
    fun tableEntryThenFormulaPastTheTable() {
        MmkvStore.putObject("head_answer_500", listOf(0.1, 0.08, 0.06))
        MmkvStore.putString("answer_max_cash", "100")
        // Answer 2 reads the third table entry, 0.06, so the answer number indexes the table from
        // zero.
        assertEquals(0.06, reward(2), 1e-9)
        // entry 3 is missing: 10 * 100 / (12 * 13)
        assertEquals(6.41, reward(3), 1e-9)
    }

    @Test
    fun pastFiveHundredTheFormulaHasAFloor() {
        MmkvStore.putString("answer_max_cash", "500")
        // 10 * 500 / (10 * 11)
        assertEquals(45.45, reward(501), 1e-9)
        // At 5000 the formula falls below 0.01, so the floor is returned.
        assertEquals(0.01, reward(5000), 1e-9)
    }

    @Test
    fun aMaximumThatIsNoWholeNumberCountsAsFiveHundred() {
        MmkvStore.putString("answer_max_cash", "0.3")
        MmkvStore.putObject("head_answer_500", emptyList<Double>())
        // empty table: 10 * 500 / (10 * 11)
        assertEquals(45.45, reward(1), 1e-9)
    }
}
