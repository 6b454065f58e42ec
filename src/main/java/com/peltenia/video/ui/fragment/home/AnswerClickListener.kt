package com.peltenia.video.ui.fragment.home

import android.view.View
import com.peltenia.video.data.model.bean.ToutiaoBean
import com.peltenia.video.home.customview.AnswerItemView
import kotlin.jvm.internal.Ref

/**
 * Holds the values captured for one answer option and passes them, with the clicked view, to
 * DrawListener.dispatchAnswerClick on each click.
 */
class AnswerClickListener(
        @JvmField val stateRef: Ref.ObjectRef<*>,
        @JvmField val fragment: HomeToutiaoFragment,
        @JvmField val position: Int,
        @JvmField val checked: Boolean,
        @JvmField val itemView: AnswerItemView,
        @JvmField val handler: DrawListener,
        @JvmField val correct: Boolean
) : View.OnClickListener {
  override fun onClick(v: View) {
    handler.dispatchAnswerClick(stateRef.element as ToutiaoBean, position, checked, itemView, correct)
  }
}
