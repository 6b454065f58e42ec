package ad.sdk.core.loader;

import ad.util.SharedPrefsHelper;

/**
 * Told of each candidate that loads for a request.
 */
public interface AdLoader {
    void addCandidate(SharedPrefsHelper candidate);
}
