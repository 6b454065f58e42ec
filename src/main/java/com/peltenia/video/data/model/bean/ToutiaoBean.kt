package com.peltenia.video.data.model.bean

import android.view.View
import com.bytedance.sdk.dp.IDPQuizHandler

/**
 * Quiz of one content-feed video: its quiz view, options, the right option index and the
 * answered option index (-1 while unanswered).
 */
class ToutiaoBean(
    val view: View,
    val options: List<String>,
    val answer: Int,
    var lastAnswer: Int,
    val quizHandler: IDPQuizHandler?,
    val params: Map<String, Any>?
)
