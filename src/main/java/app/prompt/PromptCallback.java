/*
 * Carries the context of one extra fetch started by tryShowPrompt through an ApiClient load. On
 * success it runs a suggestion search with the type tag chosen there, and on failure it falls back
 * to dispatchPending with the original response.
 */
package app.prompt;

import cookie.self.association.remaining.LapWorried;
import app.load.LoadCallback;

public class PromptCallback implements LoadCallback {
    public final PromptDispatcher dispatcher;
    public final String tag;
    public final LapWorried worried;
    public final String payload;
    public final int code;
    public final String key;
    public final int index;

    public PromptCallback(PromptDispatcher dispatcher,
                           String tag, LapWorried worried,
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
    public void onError(int errorCode, String msg) {
        // Passing true makes dispatchPending drop items valued 3, the ones that needed this fetch.
        dispatcher.dispatchPending(payload, code, key, true);
    }

    @Override
    public void onSuccess(int count) {
        dispatcher.requester.searchSuggest(tag, new ResponseCallback(this));
    }
}
