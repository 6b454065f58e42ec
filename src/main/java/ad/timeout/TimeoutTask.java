package ad.timeout;

import ad.sdk.core.loader.AdLoader;

/**
 * A task run when a wait ends; it hears of the candidates loading in the meantime.
 */
public interface TimeoutTask extends AdLoader {
}
