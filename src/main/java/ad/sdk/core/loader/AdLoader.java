/*
 * Callback contract; TimeoutTask extends it so a pending wait can collect each loaded candidate.
 */
package ad.sdk.core.loader;

import ad.util.AdCandidate;

/**
 * Told of each candidate that loads for a request.
 */
public interface AdLoader {
    void addCandidate(AdCandidate candidate);
}
