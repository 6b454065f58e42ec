package com.peltenia.video.ui.widget

import java.math.RoundingMode

/** The number in this string with [scale] decimals (half up); a string that is no number stays as it is. */
fun String.roundedTo(scale: Int): String =
    toBigDecimalOrNull()?.setScale(scale, RoundingMode.HALF_UP)?.toPlainString() ?: this
