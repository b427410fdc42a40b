package unnamed;

/**
 * The ad network's remote settings, one cache for the process; the interstitial and offer-wall
 * code read their values through it.
 */
public interface ConfigProvider {
    SettingsCache settings = new SettingsCache();

    Object get();
}
