/*
 * Feeds CustomMarqueeView from a list of BarrageViewBean and builds one text row per entry; the
 * count is simply the list size.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltenia.video.data.model.bean.BarrageViewBean
import com.peltenia.video.databinding.ItemMarqueeViewBinding
import com.peltenia.video.ui.widget.CustomMarqueeView

/** Marquee rows "name 成功提现 money" with the head icon (item_marquee_view). */
class BarrageMarqueeAdapter(private val data: MutableList<BarrageViewBean>) : CustomMarqueeView.Adapter() {

    override fun getCount(): Int = data.size

    override fun getView(parent: ViewGroup, position: Int): View {
        // A new row is inflated on every call, with no view reuse, and it is not attached to
        // parent here.
        val binding = ItemMarqueeViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val bean = data[position]
        val head = binding.root.findViewById<ImageView>(R.id.img_marquee_head)
        val content = binding.root.findViewById<TextView>(R.id.tv_marquee_content)
        head.setImageResource(bean.headIconRes)
        // For example, a bean named A with money 10 reads A 成功提现 10; money is printed by its own
        // toString.
        content.text = "${bean.name} 成功提现 ${bean.money}"
        return binding.root
    }
}
