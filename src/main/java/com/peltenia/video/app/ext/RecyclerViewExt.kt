/*
 * Attaches a layout manager and then an adapter to a RecyclerView and returns the same view so
 * calls can chain.
 */
package com.peltenia.video.app.ext

import androidx.recyclerview.widget.RecyclerView

/** Sets the layout manager and adapter; the one recycler set-up of the app. */
fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}
