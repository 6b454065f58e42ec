/*
 * Builds SpannableStrings that colour, and optionally resize, each regex match of a keyword.
 * Helpers escape keywords for literal matching and format decimals as short strings.
 * highlightKeywords escapes its keywords through escapeRegex, while highlightText and
 * highlightTextWithSize compile the keyword as a regex exactly as given.
 */
package com.peltenia.video.app.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern

object TextSpanUtils {
    @JvmField
    val instance: TextSpanUtils = this

    /**
     * 给textview中指定字符串设置高亮
     *
     * @param text     需要改变的完整文本
     * @param keyWords 需要修改的关键字
     * @param color    修改后的文字颜色
     */
    fun highlightKeywords(text: String?, color: String?, vararg keyWords: String): SpannableString? {
        val spannableString = SpannableString(text)
        for (s in keyWords) {
            // Escaping makes each keyword match literally, so "1+1" finds the text 1+1 rather than
            // one or more 1s followed by 1.
            val pattern = Pattern.compile(escapeRegex(s))
            val matcher: Matcher = pattern.matcher(spannableString)
            while (matcher.find()) {
                val indexOfKeyword: Int = matcher.start()
                val end: Int = matcher.end()
                // Each match gets a new span because setting the same span object again would move
                // it instead of adding a range. Color.parseColor throws IllegalArgumentException
                // for an unrecognised colour string.
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor(color)), indexOfKeyword, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    /**
     * 高亮, 辅助方法
     * @param text String
     * @param color String
     * @param keyword String
     * @return SpannableString?
     */
    fun highlightText(text: String?, keyword: String?, color: String?): SpannableString? {
        val spannableString = SpannableString(text)
        val p = Pattern.compile(keyword)
        val m = p.matcher(text)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * 高亮, 辅助方法
     * @param text String
     * @param color String
     * @param keyword String
     * @param size Int
     * @return SpannableString?
     */
    fun highlightTextWithSize(text: String?, keyword: String?, color: String?, size: Int): SpannableString? {
        val spannableString = SpannableString(text)
        val p = Pattern.compile(keyword)
        val m = p.matcher(text)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小（绝对值,单位：dp）
        }
        return spannableString
    }

    /**
     * 特殊字符变为支持正则表达式的字符
     * @param keyword String
     * @return String
     */
    fun escapeRegex(keyword: String): String {
        var keyword = keyword
        if (!TextUtils.isEmpty(keyword)) {
            // Backslash comes first so the backslashes added for later characters are not escaped
            // again: "a.b" becomes "a\.b", whereas handling "." first would end as "a\\.b".
            val replaces = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
            for (oneReplace in replaces) {
                if (keyword.contains(oneReplace)) {
                    keyword = keyword.replace(oneReplace, "\\" + oneReplace)
                }
            }
        }
        return keyword
    }

    /**
     * 格式化小数点
     */
    fun formatDecimal(value: Double): String {
        val df = DecimalFormat("0.##")
        // FLOOR rounds toward negative infinity, and at most two decimals are kept with trailing
        // zeros dropped. For example, 3.456 gives "3.45", 2.0 gives "2" and -1.231 gives "-1.24".
        // The separator follows the default locale.
        df.roundingMode = RoundingMode.FLOOR
        return df.format(value)
    }

    /**
     * 取有效位数, 去掉末尾多余的0
     */
    fun trimNumberString(old: String): String {
        return kotlin.runCatching {
            val doubleNumber: Double = old.toDouble()
            // Rounds to 8 significant digits with HALF_UP. "12.5000" gives "12.5", and "100" gives
            // "100" because toPlainString avoids the 1E+2 form. Unparsable input gives an empty
            // string.
            val bigDecimal = BigDecimal(doubleNumber, MathContext(8)) // 精度
            bigDecimal.stripTrailingZeros().toPlainString()
        }.getOrDefault("")
    }
}
