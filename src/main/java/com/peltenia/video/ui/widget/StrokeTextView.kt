/*
 * Draws the text twice per frame: first as a stroke in strokeColor, then as a fill in the original
 * text colour on top. Only the outer half of the stroke is left visible.
 */
package com.peltenia.video.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** TextView whose text is drawn with an outline (stroke) under the fill. */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var strokeColor: Int = Color.parseColor("#7D2311")
    /**
     * Three density-independent pixels, for example 6 px at a density of 2.
     */
    var strokeWidthPx: Float = 3f * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        // setTextColor below replaces the current colour, so the fill colour is saved first and
        // put back for the second pass.
        val fill = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidthPx
        setTextColor(strokeColor)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        // The width is reset so the fill pass is not widened by the stroke setting.
        paint.strokeWidth = 0f
        setTextColor(fill)
        super.onDraw(canvas)
    }
}
