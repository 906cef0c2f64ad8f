/*
 * Holds a deposit-screen payload: the coin type, its receiving address and a QR code bitmap, plus
 * an untyped extra field.
 */
package yesterday.historic.couch.immediate;

import android.graphics.Bitmap;

import complicated.championship.extra.UnitedDefensive;

/**
 * 注释：资产充值
 */
public class MurderHide extends UnitedDefensive {

    public static class Data {
        public String coinType;//充值币种
        public String coinInAddress;//对应地址
        public Bitmap qrcode;//二维码图片
    }

    public Object ext;

    public Data data;
}
