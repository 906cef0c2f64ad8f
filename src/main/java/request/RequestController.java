package request;

import app.webview.ApiRequester;

import establishment.application.walk.hearing.NoticeListResponse;

import supposed.relate.ethics.prominent.ChangingCorporation;

import text.StringDecoder;

/** Requests of the notice pages: the notice list by page and type, and the push switches. */
public class RequestController {
    private final ApiRequester requester;

    public RequestController(ApiRequester requester) {
        this.requester = requester;
    }

    public void requestPage(int page, String type, ApiRequester.ResponseCallback callback) {
        ApiRequester.RequestParams params = ApiRequester.RequestParams.create()
                .put("page", String.valueOf(page))
                .put("type", type);
        requester.request(getClass().getSimpleName(), StringDecoder.decode("", ""), params,
                NoticeListResponse.class, callback);
    }

    /** 推送开关列表 */
    public void load(ApiRequester.ResponseCallback callback) {
        requester.request(getClass().getSimpleName(), StringDecoder.decode("", ""), ApiRequester.RequestParams.create(),
                ChangingCorporation.class, callback);
    }

    /** 打开（1）或关闭（0）一类推送 */
    public void updateSwitch(boolean on, String typeCode, ApiRequester.ResponseCallback callback) {
        ApiRequester.RequestParams params = ApiRequester.RequestParams.create()
                .put(StringDecoder.decode("", ""), typeCode)
                .put(StringDecoder.decode("", ""), on ? "1" : "0");
        requester.request(getClass().getSimpleName(), StringDecoder.decode("", ""), params, null, callback);
    }
}
