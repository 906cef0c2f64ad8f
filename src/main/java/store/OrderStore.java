package store;

import request.RequestManager2;

/** Order records kept by the quote/trade engine; empty while no engine is connected. */
public final class OrderStore {
    private static final OrderStore INSTANCE = new OrderStore();

    public static OrderStore getInstance() {
        return INSTANCE;
    }

    public String getHistoryJson(Object itemId) {
        return RequestManager2.getInstance().text("OrderStore.getHistoryJson", itemId);
    }

    public String getDetailJson(Object itemId) {
        return RequestManager2.getInstance().text("OrderStore.getDetailJson", itemId);
    }
}
