/*
 * Gives callers a non-null trimmed string; e.g. "  ab " becomes "ab".
 */
package ad.util;

public class TextHelper {
    /**
     * Null as "", other text trimmed.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
