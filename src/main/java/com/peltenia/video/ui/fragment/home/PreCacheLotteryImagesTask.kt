/*
 * Warms Glide's disk cache with each distinct prize image in the config, so those images can later
 * load from cache.
 */
package com.peltenia.video.ui.fragment.home

import com.peltenia.video.app.ext.isContextValid
import com.peltenia.video.data.model.bean.AnswerExtractConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PreCacheLotteryImagesTask(private val answerExtractConfig: List<AnswerExtractConfig>, private val fragment: HomeFragment) {

    operator fun invoke() {
        val imgList = answerExtractConfig.map {
            return@map it.prizeMaterial
        }.distinct()
        // Checked before any Glide call, though requireContext() itself throws if the fragment is
        // detached. Null or empty URLs are skipped.
        if (!fragment.isContextValid(fragment.requireContext())) {
            return
        }
        for (url in imgList) {
            if (!url.isNullOrEmpty()) {
                Glide.with(fragment.requireContext()).asBitmap().apply {
                    load(url)//指定网络链接
                }.diskCacheStrategy(DiskCacheStrategy.ALL).preload()
            }
        }
    }
}
