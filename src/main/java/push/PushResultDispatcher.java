package push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends alias and tag changes to the push service and handles its answers: a request is kept by its
 * sequence number until answered, and sent again (up to three times, a minute apart) when it failed.
 */
public class PushResultDispatcher {

    /** One alias/tag change. action: 1 add, 2 set, 3 delete. */
    public static class AliasRequest {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
        int attempts;
    }

    public static int sequence = 1;

    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MS = 60 * 1000L;
    private static PushResultDispatcher sInstance;

    private final SparseArray<AliasRequest> pending = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PushResultDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new PushResultDispatcher();
        }
        return sInstance;
    }

    public void handleAction(Context context, int seq, AliasRequest request) {
        if (request == null) {
            return;
        }
        request.attempts++;
        pending.put(seq, request);
        if (request.isAliasAction) {
            if (request.action == 3 || request.alias == null) {
                JPushInterface.deleteAlias(context, seq);
            } else {
                JPushInterface.setAlias(context, seq, request.alias);
            }
        }
        if (request.tags != null) {
            JPushInterface.setTags(context, seq, request.tags);
        }
    }

    private void onResult(final Context context, JPushMessage message) {
        final int seq = message.getSequence();
        final AliasRequest request = pending.get(seq);
        pending.remove(seq);
        if (request != null && message.getErrorCode() != 0 && request.attempts < MAX_ATTEMPTS) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleAction(context.getApplicationContext(), seq, request);
                }
            }, RETRY_DELAY_MS);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        onResult(context, message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        onResult(context, message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        onResult(context, message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        onResult(context, message);
    }
}
