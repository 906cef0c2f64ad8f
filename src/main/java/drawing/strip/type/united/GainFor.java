package drawing.strip.type.united;

import java.io.Serializable;

/**
 * K 线的一根柱 (行情引擎的 k_data_model): 时间, 开高低收, 涨跌, 振幅, 成交量
 */
public class GainFor implements Serializable {

    public int priceTime;
    public double openPrice, highPrice, lowPrice, lastPrice;
    public double changePrice;
    public float range;
    public int volume;

    public GainFor() {}

    public GainFor(int priceTime, float openPrice, float highPrice, float lowPrice, float lastPrice,
                   double changePrice, float range, int volume) {
        this.priceTime = priceTime;
        this.openPrice = openPrice;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
        this.lastPrice = lastPrice;
        this.changePrice = changePrice;
        this.range = range;
        this.volume = volume;
    }
}
