// Stands in for the shell app's four outside services (not to be had here), on this machine at the address its
// settings name (127.0.0.1:8080): one HTTP server that hands each request to the account, news, gold-price or
// currency-rate part, each in its own class. Tests and the start command start it in-process and stop it when done;
// its data files are in stubs/server/data.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandIns extends Dispatcher {

    private static MockWebServer server;
    /** The last text the SMS gateway stand-in sent to each phone. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private final AccountService accounts = new AccountService();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        SMS.clear();
        server = new MockWebServer();
        server.setDispatcher(new StandIns());
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Reads (and so removes) the SMS the phone received last (the code), or null when none came since. */
    public static String takeSms(String phone) {
        return SMS.remove(phone);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/public/v1/")) {
            return accounts.answer(request.getMethod() + " " + path, JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
        } else if (path.startsWith("/news/")) {
            return NewsService.answer(path);
        } else if (path.equals("/index/api/apiDebug")) {
            return GoldPriceService.answer(request.getRequestUrl().queryParameter("request_url"));
        } else if (path.startsWith("/v6/latest/")) {
            return CurrencyService.answer(path.substring("/v6/latest/".length()));
        }
        return NOT_FOUND;
    }

    static final MockResponse NOT_FOUND = new MockResponse().setResponseCode(404);

    /** Sends a text to a phone: it is written to the log and kept as that phone's last SMS. */
    static void sms(String phone, String text) {
        System.out.println("[stand-in sms] to " + phone + ": " + text);
        SMS.put(phone, text);
    }

    static JsonObject data(String file) {
        try {
            return JsonParser.parseString(Files.readString(Paths.get("stubs/server/data", file))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
