/*
 * One process-wide, in-memory byte store keyed by url. Callers use filterUncached to find what
 * still needs downloading, then put each result; entries are never removed.
 */
package ad.file;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaded ad material, by url.
 */
public class MaterialCacheManager {
    private static final MaterialCacheManager INSTANCE = new MaterialCacheManager();
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    public static MaterialCacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String url, byte[] data) {
        cache.put(url, data);
    }

    public byte[] get(String url) {
        return cache.get(url);
    }

    /**
     * Keeps input order and duplicates; e.g. [a, b, a] with only b cached gives [a, a].
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        ArrayList<String> out = new ArrayList<>();
        for (String url : urls) {
            if (!cache.containsKey(url)) {
                out.add(url);
            }
        }
        return out;
    }
}
