package com.peltenia.video.data.model.bean

/** A page of withdraw records (getExtractRecord). */
data class ExtractBean(val extractRecord: ArrayList<RecordBean>, val total: Int) {
    /** status: 2 pending review, 3/5 not shown, others done. */
    data class RecordBean(
        val id: Long,
        val money: Double,
        val status: Int,
        val payType: Int,
        val configId: Int,
        val createTime: Long
    )
}
