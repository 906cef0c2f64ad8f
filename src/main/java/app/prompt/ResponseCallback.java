/*
 * Forwards the raw search result to PromptDispatcher.parseResponse along with the item, response,
 * type, key and index saved in the PromptCallback; failures are ignored.
 */
package app.prompt;

import app.net2.ResultCallback;

public class ResponseCallback implements ResultCallback {
    public final PromptCallback promptCallback;

    public ResponseCallback(PromptCallback promptCallback) {
        this.promptCallback = promptCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        PromptCallback callback = promptCallback;
        callback.dispatcher.parseResponse(callback.worried, callback.payload, callback.code, callback.key, obj.toString(), callback.index);
    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
