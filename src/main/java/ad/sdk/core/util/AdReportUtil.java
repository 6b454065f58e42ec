/*
 * Writes the given code to the debug log through AdLog and does nothing else.
 */
package ad.sdk.core.util;

import sdk.log.AdLog;

public class AdReportUtil {
    public static void report(int code) {
        AdLog.debug("AdReportUtil", "report " + code);
    }
}
