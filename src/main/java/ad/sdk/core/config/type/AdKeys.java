/*
 * Distinct compile-time int constants, one per ad type; javac copies their values into the code
 * that uses them.
 */
package ad.sdk.core.config.type;

/**
 * Ad types of the multi-type loader.
 */
public class AdKeys {
    public static final int SPLASH = 1;
    public static final int NATIVE = 2;
    public static final int INTERSTITIAL = 3;
    public static final int REWARD = 4;
}
