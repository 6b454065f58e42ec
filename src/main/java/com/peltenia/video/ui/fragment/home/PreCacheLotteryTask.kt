/*
 * Preloads the prize images named by a list of answer extraction configs into Glide's cache when
 * run as a task, but only while the fragment's context is valid.
 */
package com.peltenia.video.ui.fragment.home

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.peltenia.video.app.ext.isContextValid
import com.peltenia.video.data.model.bean.AnswerExtractConfig

class PreCacheLotteryTask constructor(
    private val answerExtractConfig: List<AnswerExtractConfig>,
    private val fragment: HomeToutiaoFragment
) : () -> Unit {

    override fun invoke() {
        // distinct keeps a URL shared by several configs from being requested twice.
        val lotteryList = answerExtractConfig.map {
            it.prizeMaterial
        }.distinct()
        if (fragment.isContextValid(
                fragment.requireContext()
            )
        ) {
            lotteryList.forEach { url ->
                if (!url.isNullOrEmpty()) {
                    // Null or empty URLs are skipped; each other URL is fetched as a bitmap and
                    // kept with DiskCacheStrategy.ALL, without being shown.
                    val requestBuilder = Glide.with(fragment.requireContext()).asBitmap()
                    requestBuilder.load(url)
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                }
            }
        }
    }
}
