/*
 * Both methods only write one debug line through AdLog, with the given fields joined as key=value
 * pairs. Nothing is sent elsewhere, and each call returns once the line is logged.
 */
package ad.sdk.core.util;

import sdk.log.AdLog;

/**
 * Request and load events of the ad SDK parts.
 */
public class AdEventTracker {
    public static void reportRequest(String type, String sourceId, String costTime, int errorCode, String errorMessage,
                                     String requestId, String extra1, String extra2, int code) {
        AdLog.debug("AdEventTracker", "request type=" + type + " source=" + sourceId + " cost=" + costTime
                + " error=" + errorCode + ":" + errorMessage + " requestId=" + requestId + " code=" + code);
    }

    public static void reportLoad(String type, String adTypes, String placementId, int timeout) {
        AdLog.debug("AdEventTracker", "load type=" + type + " adTypes=" + adTypes + " placement=" + placementId + " timeout=" + timeout);
    }
}
