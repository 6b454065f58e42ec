/*
 * Measures and truncates text by display width, counting ASCII characters as half a unit and all
 * others as one. truncateText relies on calcTextLength to decide whether any cut is needed, then
 * repeats the same per-character weighting to keep the longest prefix that fits.
 */
package ad.util;

import android.text.TextUtils;

public class TextWidthUtil {
    /**
     * 计算文字长度（ASCII字符为0.5长度，其他字符为1长度）, 向上取整
     */
    public static double calcTextLength(String s) {
        if (s == null) {
            return 0.0;
        }

        char[] chars = s.toCharArray();
        double len = 0.0;
        // Example: "ab中" sums 0.5 + 0.5 + 1 = 2.0, giving 2; "a" sums to 0.5, which rounds up to
        // 1.
        for (char c : chars) {
            if (isAsciiChar(c)) {
                len += 0.5;
            } else {
                len += 1.0;
            }
        }
        return Math.ceil(len);
    }

    public static String truncateText(String text, int len) {
        try {
            if (TextUtils.isEmpty(text) || len < 1) {
                return "";
            }
            // When len equals the measured length the loop still runs, but it then keeps every
            // character because num never exceeds len.
            if (len > calcTextLength(text)) {
                return text;
            }

            StringBuffer buffer = new StringBuffer();
            double num = 0;
            for (char c : text.toCharArray()) {
                // As in calcTextLength, every non-ASCII char counts 1. Example: "abc中" with len 2
                // keeps "abc", because 中 brings the total to 2.5.
                if (!isAsciiChar(c)) {
                    //汉字
                    num += 1;
                } else {
                    //字母
                    num += 0.5;
                }
                if (num <= len) {
                    buffer.append(c);
                } else {
                    break;
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback after an exception cuts by character count, not by display width.
        if (text.length() > len) {
            return text.substring(0, len);
        } else {
            return text;
        }
    }

    private static boolean isAsciiChar(char c) {
        // Only chars 0 to 127 give a quotient of 0, so those alone count as ASCII.
        return c / 128 == 0;
    }
}
