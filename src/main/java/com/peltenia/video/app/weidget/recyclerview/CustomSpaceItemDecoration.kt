/*
 * Gives every RecyclerView item the same fixed offsets on all sides, so neighbours are separated
 * by twice each value; for example, vertical 10 leaves 20 px between two stacked rows.
 */
package com.peltenia.video.app.weidget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [horizontal] px left and right and [vertical] px above and below every item. */
class CustomSpaceItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
