package request;

/**
 * Account-data side of the quote/trade engine; goes through the engine connected to {@link RequestManager2};
 * its operations are named "RequestManager.<method>".
 */
public class RequestManager {
    private static RequestManager sInstance;

    public static synchronized RequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return sInstance;
    }

    private RequestManager2 engine() {
        return RequestManager2.getInstance();
    }

    public int setLoginState(int state) { return engine().code("RequestManager.setLoginState", state); }
    public int update(Object... a) { return engine().code("RequestManager.update", a); }
    public int loadCached(Object... a) { return engine().code("RequestManager.loadCached", a); }
    public int clear() { return engine().code("RequestManager.clear"); }
    public String loadDataJson(Object... a) { return engine().text("RequestManager.loadDataJson", a); }
    public String loadDataListJson(Object... a) { return engine().text("RequestManager.loadDataListJson", a); }
}
