/*
 * Runs a one-time check through ServiceSigner and keeps its result in SignatureFlags, then lets
 * callers read that result or a value read through ServiceSigner; init must run first, or the
 * other two methods throw.
 */
package core.bootstrap;

import app.signature.ServiceSigner;
import app.signature.SignatureFlags;

import android.content.Context;

import text.StringDecoder;

public class Bootstrap {
	
	public static void init(Context context) {
        SignatureFlags.busy = ServiceSigner.Holder.INSTANCE.check(context.getApplicationContext());

        SignatureFlags.ready = true;
    }

    public static boolean isEnabled() {
        // 确保初始化后才可调用
        if (!SignatureFlags.ready) {
            // Throws while ready is still false, so busy is never returned before init has set it.
            throw new RuntimeException( StringDecoder.decode("",""));
        }

        return SignatureFlags.busy;
    }

    public static String readString(Context context) {
        // 确保初始化后才可调用
        if (!SignatureFlags.ready) {
            throw new RuntimeException( StringDecoder.decode("",""));
        }

        return ServiceSigner.Holder.INSTANCE.read(context.getApplicationContext(),  StringDecoder.decode("",""));
    }
}
