/*
 * Handed to AdLoader.addCandidate for each candidate that loads.
 */
package ad.util;

/**
 * A candidate the selector can pick: its id and whether its ad has loaded.
 */
public interface AdCandidate {
    int getId();

    boolean isLoaded();
}
