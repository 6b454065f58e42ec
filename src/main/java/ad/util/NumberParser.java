/*
 * Turns text into an int without throwing: null, "4.2" or "3000000000" give 0, and " 42 " gives
 * 42.
 */
package ad.util;

public class NumberParser {
    /**
     * The number in the text, or 0 when there is none.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
