// Stands in for the gold-price vendor's API debug console (www.tanshuapi.com index/api/apiDebug), which HomeFragment
// (shgold2) and GoldPriceFragment (gjgold2) call with the vendor API to run as request_url: it answers that API's
// price list from stubs/server/data/gold_prices.json, the answer an escaped JSON string under "response", as the app
// parses it.
package standin;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class GoldPriceService {

    private GoldPriceService() {
    }

    static MockResponse answer(String requestUrl) {
        String api = requestUrl == null ? "" : requestUrl.substring(requestUrl.lastIndexOf('/') + 1);
        JsonObject prices = StandIns.data("gold_prices.json");
        if (!prices.has(api)) {
            return StandIns.NOT_FOUND;
        }
        JsonObject data = new JsonObject();
        data.add("list", prices.get(api));
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject out = new JsonObject();
        out.addProperty("response", result.toString());
        return StandIns.json(out);
    }
}
