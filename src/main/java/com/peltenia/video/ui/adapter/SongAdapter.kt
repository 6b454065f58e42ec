/*
 * Multi-type adapter that fills one of two layouts for an article, picked by helper.itemViewType.
 * Type 0 (homeType) is the text row and type 1 (projectType) adds a description and a cover image.
 * Both branches show the author, the title and the superChapterName·chapterName pair passed
 * through toHtml, and niceDate. showTags decides whether the new, top and first-tag markers may
 * appear. Because it starts false, both branches hide those markers.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.data.model.bean.AriticleResponse
import me.hgj.jetpackmvvm.ext.util.toHtml

class SongAdapter : BaseDelegateMultiAdapter<AriticleResponse, BaseViewHolder>() {

    /**
     * Starts false and is never changed here, so convert always takes the hidden-tags path.
     */
    private var showTags = false
    /**
     * View type values compared with helper.itemViewType in convert.
     */
    private var homeType = 0
    private var projectType = 1

    override fun convert(helper: BaseViewHolder, item: AriticleResponse) {
        // A view type matching neither value falls through, and the row is left unbound.
        when (helper.itemViewType) {
            homeType -> {
                helper.setText(
                    R.id.item_home_author,
                    if (item.author.isNotEmpty()) {
                        item.author
                    } else {
                        item.shareUser
                    }
                )
                helper.setText(R.id.item_home_content, item.title.toHtml())
                helper.setText(
                    R.id.item_home_type2, (item.superChapterName + "·" + item.chapterName).toHtml()
                )
                helper.setText(R.id.item_home_date, item.niceDate)

                if (showTags) {
                    //一些特殊tag标记
                    helper.setGone(R.id.item_home_new, !item.fresh)
                    helper.setGone(R.id.item_home_top, item.type != 1)

                    // Only the first tag is shown, and an empty tag list hides that slot.
                    if (item.tags.isNotEmpty()) {
                        helper.setGone(R.id.item_home_type1, false)
                        helper.setText(R.id.item_home_type1, item.tags[0].name)
                    } else {
                        helper.setGone(R.id.item_home_type1, true)
                    }
                } else {
                    //隐藏特殊tag标记
                    helper.setGone(R.id.item_home_top, true)
                    helper.setGone(R.id.item_home_type1, true)
                    helper.setGone(R.id.item_home_new, true)
                }
            }
            projectType -> {
                helper.setText(
                    R.id.item_project_author, if (item.author.isNotEmpty()) {
                        item.author
                    } else {
                        item.shareUser
                    }
                )
                helper.setText(R.id.item_project_title, item.title.toHtml())
                helper.setText(R.id.item_project_content, item.desc.toHtml())
                helper.setText(
                    R.id.item_project_type,
                    (item.superChapterName + "·" + item.chapterName).toHtml()
                )
                helper.setText(R.id.item_project_date, item.niceDate)
                // Same tag rules as the home branch, applied to the project view ids.
                if (showTags) {
                    helper.setGone(R.id.item_project_new, !item.fresh)
                    helper.setGone(R.id.item_project_top, item.type != 1)
                    if (item.tags.isNotEmpty()) {
                        helper.setGone(R.id.item_project_type1, false)
                        helper.setText(R.id.item_project_type1, item.tags[0].name)
                    } else {
                        helper.setGone(R.id.item_project_type1, true)
                    }

                } else {
                    helper.setGone(R.id.item_project_top, true)
                    helper.setGone(R.id.item_project_type1, true)
                    helper.setGone(R.id.item_project_new, true)
                }

                // The cover from envelopePic is loaded with the adapter context and crossfades in
                // over 500 ms.
                Glide.with(context).load(item.envelopePic).run {


                    transition(DrawableTransitionOptions.withCrossFade(500))


                    into(helper.getView<ImageView>(R.id.item_project_imageview))
                }
            }
        }
    }
}
