package unnamed;

/**
 * The values of a search-ad request that TaskRunner2 turns into a URL: query, publisher id, app
 * version and extra parameters (a TreeMap of strings).
 */
public final class AdRequestParams {
    public Object query;
    public Object publisherId;
    public Object appVersion;
    public Object extraParams;
}
