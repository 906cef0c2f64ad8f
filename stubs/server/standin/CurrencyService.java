// Stands in for the exchange-rate API (open.er-api.com v6) that ApiRepository.fetchCurrencyRates calls: latest/{base}
// answers the rates of stubs/server/data/currency_rates.json (how much of each currency one yuan buys), taken to the
// base currency, in OnlineCurrencyModel's shape.
package standin;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class CurrencyService {

    private CurrencyService() {
    }

    static MockResponse answer(String base) {
        JsonObject perYuan = StandIns.data("currency_rates.json");
        if (!perYuan.has(base)) {
            return StandIns.NOT_FOUND;
        }
        JsonObject rates = new JsonObject();
        for (String code : perYuan.keySet()) {
            rates.addProperty(code, perYuan.get(code).getAsDouble() / perYuan.get(base).getAsDouble());
        }
        JsonObject out = new JsonObject();
        out.add("rates", rates);
        return StandIns.json(out);
    }
}
