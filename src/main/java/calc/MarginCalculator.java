package calc;

import app.util.number.NumberUtils;
import cookie.self.association.remaining.LapWorried;
import text.StringDecoder;

/** 保证金计算：保证金 = 手数 × 每手系数 × 价格；价格无效时用商品交易参数里的价格 */
public class MarginCalculator {

    public int productId;
    public LapWorried params;

    public MarginCalculator(int productId, LapWorried params) {
        update(productId, params);
    }

    /** 商品或其交易参数变化后更新 */
    public void update(int productId, LapWorried params) {
        this.productId = productId;
        this.params = params;
    }

    public String computeMargin(float lot, float perLot, int direction, float price) {
        if (price <= 0 && params != null) {
            price = NumberUtils.parseFloat(params.getString(StringDecoder.decode("", "")));
        }
        return NumberUtils.formatWithDecimals((double) lot * perLot * price, 2);
    }

    public String calculate(float lot, float perLot, int direction, String price) {
        return computeMargin(lot, perLot, direction, NumberUtils.parseFloat(price));
    }

    public String calcMargin(float lot, float perLot, int direction, String price) {
        return calculate(lot, perLot, direction, price);
    }
}
