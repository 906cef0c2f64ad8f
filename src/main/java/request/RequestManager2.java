package request;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Request side of the quote/trade engine. Every request is handed to the connected {@link Engine};
 * the engine answers asynchronously through {@code FlySafe.onServerResponse}. With no engine
 * connected, requests return {@link #NOT_CONNECTED} and queries return empty results.
 */
public class RequestManager2 {

    /**
     * The quote/trade engine: native in the shipped app; here the stand-in OfflineEngine (stubs/), which
     * ImageName.initAppTerminal connects before it inits and starts the engine.
     */
    public interface Engine {
        /**
         * Runs the operation named {@code op}.
         * @return an Integer result code (0 = sent), a String (JSON), a Boolean, or null
         */
        Object call(String op, Object... args);
    }

    public static final int NOT_CONNECTED = -1;

    private static RequestManager2 sInstance;
    private Engine engine;
    private Integer offset;
    private final HashMap<String, Object> store = new HashMap<>();

    public static synchronized RequestManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManager2();
        }
        return sInstance;
    }

    public static RequestManager2 instance() {
        return getInstance();
    }

    public void connect(Engine engine) {
        this.engine = engine;
    }

    public Object call(String op, Object... args) {
        Engine e = engine;
        return e == null ? null : e.call(op, args);
    }

    public int code(String op, Object... args) {
        Object r = call(op, args);
        return r instanceof Integer ? (Integer) r : NOT_CONNECTED;
    }

    public String text(String op, Object... args) {
        Object r = call(op, args);
        return r instanceof String ? (String) r : "";
    }

    // engine life cycle and settings
    public int init(Object... a) { return code("init", a); }
    public int start() { return code("start"); }
    public int release() { return code("release"); }
    public int setTimeData(Object... a) { return code("setTimeData", a); }
    public int setLocale(Object... a) { return code("setLocale", a); }
    public int setLanguage(Object... a) { return code("setLanguage", a); }
    public int setBackground(Object... a) { return code("setBackground", a); }
    public int setToken(Object... a) { return code("setToken", a); }
    public int setState(Object... a) { return code("setState", a); }
    public int setLoginType(Object... a) { return code("setLoginType", a); }
    public int updateOnline(Object... a) { return code("updateOnline", a); }
    public int confirmUpdate() { return code("confirmUpdate"); }
    public int clear(Object... a) { return code("clear", a); }

    // account
    public int login(Object... a) { return code("login", a); }
    public String getProfileJson() { return text("getProfileJson"); }
    public String getLoginName() { return text("getLoginName"); }

    /** Time zone offset in hours; the device's own until one is set or the engine tells. */
    public int getOffset() {
        Object r = call("getOffset");
        if (r instanceof Integer) return (Integer) r;
        return offset != null ? offset : TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public int getZoneOffset() { return getOffset(); }
    public int getCurrentValue() { return getOffset(); }

    public int setOffset(int value) {
        offset = value;
        return code("setOffset", value);
    }

    // quote subscriptions
    public int sendQuote(Object... a) { return code("sendQuote", a); }
    public int sendQuoteRequest(Object... a) { return code("sendQuoteRequest", a); }
    public int subscribe(Object... a) { return code("subscribe", a); }
    public int subscribeQuotes(Object... a) { return code("subscribeQuotes", a); }
    public int requestQuote(Object... a) { return code("requestQuote", a); }
    public int requestQuotes(Object... a) { return code("requestQuotes", a); }
    public int requestByIds(Object... a) { return code("requestByIds", a); }
    public int requestItems(Object... a) { return code("requestItems", a); }
    public int requestData(Object... a) { return code("requestData", a); }
    public int requestDetail(Object... a) { return code("requestDetail", a); }
    public int request(Object... a) { return code("request", a); }
    public int refresh(Object... a) { return code("refresh", a); }
    public int update(Object... a) { return code("update", a); }
    public int setIds(Object... a) { return code("setIds", a); }
    public int setQuoteIds(Object... a) { return code("setQuoteIds", a); }
    public int setSelectedIds(Object... a) { return code("setSelectedIds", a); }
    public int dispatchIds(Object... a) { return code("dispatchIds", a); }
    public int reportIds(Object... a) { return code("reportIds", a); }
    public int cancelAll() { return code("cancelAll"); }

    // charts and indicators
    public int requestTimeData(Object... a) { return code("requestTimeData", a); }
    public int requestTimeChart(Object... a) { return code("requestTimeChart", a); }
    public int sendQuery(Object... a) { return code("sendQuery", a); }
    public int sendKLineQuery(Object... a) { return code("sendKLineQuery", a); }
    public int sendDimensions(Object... a) { return code("sendDimensions", a); }
    public int refreshIndicator(Object... a) { return code("refreshIndicator", a); }
    public int loadParams(Object... a) { return code("loadParams", a); }
    public int saveParams(Object... a) { return code("saveParams", a); }
    public int resetDefaults(Object... a) { return code("resetDefaults", a); }

    /** The engine fills the given containers with what it has cached; with no engine they stay empty. */
    public int loadOrders(Object... a) { return code("loadOrders", a); }
    public int loadRecords(Object... a) { return code("loadRecords", a); }
    public int loadBalance(Object... a) { return code("loadBalance", a); }
    public int loadGain(Object... a) { return code("loadGain", a); }
    public int loadTick(Object... a) { return code("loadTick", a); }
    public int loadIdList(Object... a) { return code("loadIdList", a); }

    public String getStepConfig(Object... a) { return text("getStepConfig", a); }
    public String getConfigJson(Object... a) { return text("getConfigJson", a); }
    public String getCachedData(Object... a) { return text("getCachedData", a); }

    // trading
    public int send(Object... a) { return code("send", a); }
    public int sendRequest(Object... a) { return code("sendRequest", a); }
    public int submit(Object... a) { return code("submit", a); }
    public int cancelOrder(Object... a) { return code("cancelOrder", a); }
    public int requestCancel(Object... a) { return code("requestCancel", a); }
    public int sendClosePosition(Object... a) { return code("sendClosePosition", a); }
    public int requestOrderList(Object... a) { return code("requestOrderList", a); }

    // key-value store kept by the engine (favourites); remembered here too
    public boolean contains(String key) {
        Object r = call("contains", key);
        return r instanceof Boolean ? (Boolean) r : store.containsKey(key);
    }

    public int put(String key, Object value) {
        store.put(key, value);
        return code("put", key, value);
    }

    public int remove(String key) {
        store.remove(key);
        return code("remove", key);
    }
}
