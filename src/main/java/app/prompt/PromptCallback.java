package app.prompt;

import app.load.LoadCallback;
import app.item.DataItem;

public class PromptCallback implements LoadCallback {
    public final PromptDispatcher dispatcher;
    public final String tag;
    public final DataItem worried;
    public final String payload;
    public final int code;
    public final String key;
    public final int index;

    public PromptCallback(PromptDispatcher dispatcher,
                           String tag, DataItem worried,
                           String payload, int code, String key, int index) {
        this.dispatcher = dispatcher;
        this.tag = tag;
        this.worried = worried;
        this.payload = payload;
        this.code = code;
        this.key = key;
        this.index = index;
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        dispatcher.dispatchPending(payload, code, key, true);
    }

    @Override
    public void onReady(int count) {
        dispatcher.requester.searchSuggest(tag, new ResponseCallback(this));
    }
}
