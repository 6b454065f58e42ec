/*
 * Binds each lottery prize config to one image view, logging the whole item and then its
 * prizeMaterial at info level before Glide loads the prize image.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.data.model.bean.AnswerExtractConfig

class LotteryAdapter(mData: ArrayList<AnswerExtractConfig>) :
    BaseQuickAdapter<AnswerExtractConfig, BaseViewHolder>(R.layout.item_lottery_view, mData) {

    override fun convert(holder: BaseViewHolder, item: AnswerExtractConfig) {
        LogUtils.i("Marlow", "class = LotteryAdapter,method = convert item.prizeMaterial = $item")
        LogUtils.i("Marlow", "class = LotteryAdapter,method = convert item.prizeMaterial = ${item.prizeMaterial}")
        holder.getView<ImageView>(R.id.img_lottery).run {
            // load the prize image, falling back to the default lottery drawable
            Glide.with(YoYoApplication.instance)
                .load(item.prizeMaterial)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.drawable.dialog_lottery_default_view)
                .placeholder(R.drawable.dialog_lottery_default_view)
                .into(this)
        }
    }
}
