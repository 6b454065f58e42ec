/*
 * Builds up to 30 barrage lines for the withdraw barrage view, each pairing a name with the head
 * image at the same index and a randomly picked amount.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.content.Context
import com.peltenia.video.app.util.ArrayResUtils
import com.peltenia.video.data.model.bean.BarrageViewBean

/** Lines of the withdraw barrage on the home pages: the barrage names and heads with an amount each. */
object HomeBarrage {
    fun lines(context: Context): List<BarrageViewBean> {
        val names = context.resources.getStringArray(R.array.user_name_withdraw_barrage)
        // With no head ids there is nothing to pair the names with, so the barrage gets an empty
        // list.
        val heads = ArrayResUtils.instance.getResourceIds(R.array.user_head_withdraw_barrage) ?: return emptyList()
        val amounts = listOf("0.3", "1", "5", "10", "20", "50")
        // Only indices that exist in both arrays are kept, so 40 names and 25 heads give 25
        // candidates. These are shuffled, 30 are taken (here all 25), and each line gets one of
        // the six amounts followed by "元".
        return names.indices.filter { it < heads.size }.shuffled().take(30)
            .map { BarrageViewBean(names[it], "${amounts.random()}元", heads[it]) }
    }
}
