/*
 * Response model for a channel-transfer QR code. Its nested Data holds the coin type and deposit
 * address as strings, plus a Bitmap slot for the QR image that has its own setter so it can be
 * filled after the object is built. ext is left untyped.
 */
package cookie.hole.chair.creature;

import android.graphics.Bitmap;

import complicated.championship.extra.UnitedDefensive;

/**
 * Description : 渠道转账>转账二维码信息
 */
public class GreatAssessment extends UnitedDefensive {

    public Data data;
    public Object ext;


    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 1:币种
         **/
        public String coinType;
        /**
         * 1:绑定的用户需要转账的地址
         **/
        public String coinInAddress;
        /**
         * Image slot with a getter and setter, unlike the two string fields above.
         */
        public Bitmap qrcode;


        public String getCoinInAddress() {
            return coinInAddress;
        }

        public Bitmap getQrcode() {
            return qrcode;
        }

        public void setQrcode(Bitmap qrcode) {
            this.qrcode = qrcode;
        }
    }
}
