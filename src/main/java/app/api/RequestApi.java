package app.api;

import app.net2.ResultCallback;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

/**
 * 记录查询接口（分页、筛选与日期范围），应答原文交给回调
 */
public class RequestApi {

    /** 资金记录 */
    public static void m1(int page, String filterKey, String filterValue, String startDate, String endDate, ResultCallback callback) {
        new ApiClient(ImageName.getApp()).call(null, ApiClient.RAW, callback, StringDecoder.decode("", ""), page,
                StringDecoder.decode("", ""), filterKey, StringDecoder.decode("", ""), filterValue,
                StringDecoder.decode("", ""), startDate, StringDecoder.decode("", ""), endDate);
    }

    /** 历史订单 */
    public static void requestHistory(int page, String category, String region, String startDate, String endDate, String status, ResultCallback callback) {
        new ApiClient(ImageName.getApp()).call(null, ApiClient.RAW, callback, StringDecoder.decode("", ""), page,
                StringDecoder.decode("", ""), category, StringDecoder.decode("", ""), region, StringDecoder.decode("", ""), startDate,
                StringDecoder.decode("", ""), endDate, StringDecoder.decode("", ""), status);
    }
}
