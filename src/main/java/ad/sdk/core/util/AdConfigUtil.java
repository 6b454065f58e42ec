/*
 * Reads ad-type settings from the JSON text in SdkConfig, and converts seconds to milliseconds for
 * the selection wait.
 */
package ad.sdk.core.util;

import com.vivo.ad.model.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import ad.config.sdk.SdkConfig;
import sdk.log.AdLog;

public class AdConfigUtil {
    /**
     * The configured ad types, by type, from SdkConfig.positionConfigs; empty when there is none
     * or it can't be read. Requests take at most timeout ms.
     */
    public static HashMap<Integer, AdModel> parseConfigs(int timeout) {
        HashMap<Integer, AdModel> configs = new HashMap<>();
        try {
            // Text that isn't a JSON array, including the empty default, throws here and yields an
            // empty map.
            JSONArray array = new JSONArray(SdkConfig.positionConfigs);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A missing type or placementId throws and stops the loop, but entries already put
                // stay in the returned map; a repeated type overwrites the earlier one.
                int type = o.getInt("type");
                configs.put(type, new AdModel(type, o.getString("placementId"), o.optInt("priority"), (float) o.optDouble("weight", 1)));
            }
        } catch (Exception e) {
            AdLog.debug("AdConfigUtil", "no ad configs (timeout " + timeout + "): " + e.getMessage());
        }
        return configs;
    }

    /**
     * How long the selection waits for candidates, in ms.
     */
    public static long getSelectTimeout(int seconds) {
        // Long multiplication avoids int overflow; e.g. 5 gives 5000.
        return seconds * 1000L;
    }
}
