/*
 * Mutable static settings that are read at each use, so assigning them at runtime changes later
 * behaviour. The empty positionConfigs default makes AdConfigUtil.parseConfigs return an empty
 * map.
 */
package ad.config.sdk;

/**
 * Settings of the ad SDK parts: mode, request timeout (ms), display mode, the ad types allowed
 * and the candidates' configs (JSON array of {type, placementId, priority, weight}).
 */
public class SdkConfig {
    public static int sdkMode = 1;
    public static int requestTimeout = 3000;
    public static int displayMode = 1;
    public static boolean nativeEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean rewardEnabled = true;
    public static String positionConfigs = "";
}
