package market.quote.data.bean;

/**
 * 产品的最新行情.
 */
public class QuoteData {
    public int productType;
    public double lastPrice;
}
