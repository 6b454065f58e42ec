/*
 * Stores fragment.notShowVideoList in MMKV under local_video_list, logs the write time and then
 * clears fragment.savingLocalVideos.
 */
package com.peltenia.video.ui.fragment.home

import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.util.MmkvStore

class SaveNotShowVideoListTask(private val fragment: HomeFragment) {

    operator fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        MmkvStore.instance.putObject("local_video_list", fragment.notShowVideoList)
        LogUtils.dTag(fragment.TAG, "saveLocalVideoList use ${System.currentTimeMillis() - currentTimeMillis}")
        // Cleared only after putObject returns; if it throws, savingLocalVideos stays true.
        fragment.savingLocalVideos = false
    }

}
