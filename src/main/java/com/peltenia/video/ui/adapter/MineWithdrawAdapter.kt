/*
 * Draws each withdraw amount option as a button showing the money value, trimmed by TextSpanUtils,
 * with a unit suffix, plus an optional status badge. The badge's visibility comes from statusText
 * and its colors from received. The button's colors come from received first and selected second.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.ExtractConfig

class MineWithdrawAdapter(mData: ArrayList<ExtractConfig>) : BaseQuickAdapter<ExtractConfig, BaseViewHolder>(
    R.layout.item_fragment_mine_withdraw,
    mData
) {
    override fun convert(holder: BaseViewHolder, item: ExtractConfig) {


        val numberButton = holder.getView<ShapeButton>(R.id.tv_number)
        // money passes through trimNumberString before the unit suffix is added.
        numberButton.text =
            TextSpanUtils.trimNumberString(item.money.toString()) + "元"
        val badge = holder.getView<ShapeTextView>(R.id.tv_badge)

        // The badge appears only for a non-empty statusText. It is grey with white text once
        // received, and yellow with brown text otherwise.
        if (!item.statusText.isNullOrEmpty()) {
            if (item.received) {
                badge.shapeDrawableBuilder.j(Color.parseColor("#878787")).d()
                badge.setTextColor(Color.WHITE)
            } else {
                badge.shapeDrawableBuilder.j(Color.parseColor("#FFDB3F")).d()
                badge.setTextColor(Color.parseColor("#7d2311"))
            }

            badge.text = item.statusText
            badge.visibility = View.VISIBLE
        } else {
            // Hidden explicitly because a recycled row may still carry a badge from an earlier
            // item.
            badge.visibility = View.GONE
        }

        // received is checked before selected, so an item that is both is drawn in the received
        // colors. Only items that are neither get the default colors.
        if (item.received) {
            numberButton.shapeDrawableBuilder.j(context.resources.getColor(R.color.color_efebe8)).d()
            numberButton.setTextColor(context.resources.getColor(R.color.color_987f7a))
        } else if (item.selected) {
            numberButton.shapeDrawableBuilder.j(context.resources.getColor(R.color.color_ff1f29)).d()
            numberButton.setTextColor(context.resources.getColor(com.just.agentweb.R.color.white))
        } else {
            numberButton.shapeDrawableBuilder.j(context.resources.getColor(R.color.color_fae8d2)).d()
            numberButton.setTextColor(context.resources.getColor(R.color.color_7d2311))
        }
    }
}
