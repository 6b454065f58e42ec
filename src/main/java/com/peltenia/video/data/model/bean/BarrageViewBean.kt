package com.peltenia.video.data.model.bean

/** One line of the withdraw barrage / marquee: who withdrew how much. */
data class BarrageViewBean(val name: String, val money: String, val headIconRes: Int)
