package unnamed;

/**
 * A ticker symbol suggested by the stocks window (asset stocks/symbols.json): the symbol and the
 * company name.
 */
public final class StockSymbol {
    public String symbol;
    public String name;
}
