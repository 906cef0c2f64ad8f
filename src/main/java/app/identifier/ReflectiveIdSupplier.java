/*
 * Obtains an identifier by reflection: the constructor loads a class by decoded name and creates
 * an instance, and each request calls a decoded-name method on it with the stored Context.
 * Construction failures are only logged, leaving the class or instance null. requestIdentifier
 * reports that to onError, and isSupported reports it as false. A non-empty String result goes to
 * onSuccess, while null, empty, reflective or cast failures go to onError.
 */
package app.identifier;

import android.annotation.SuppressLint;
import android.content.Context;

import device.IdentifierCallback;
import device.IdentifierException;
import device.IdentifierLog;
import device.IdentifierSource;
import text.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 基于反射的标识符获取实现 */
public class ReflectiveIdSupplier implements IdentifierSource {
    public final Context context;
    /**
     * Can be non-null while providerInstance is null, when the class loads but instantiation
     * fails.
     */
    public Class<?> providerClass;
    public Object providerInstance;

    @SuppressLint("PrivateApi")
    public ReflectiveIdSupplier(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName(StringDecoder.decode("", ""));
            // Class.newInstance needs an accessible no-argument constructor; if it throws,
            // providerInstance stays null.
            providerInstance = providerClass.newInstance();
        } catch (Exception e) {
            IdentifierLog.error(e);
        }
    }

    @Override
    public void requestIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }

        // Checked before any reflective call so a failed construction reports an error instead of
        // a NullPointerException.
        if (providerClass == null || providerInstance == null) {
            callback.onError(new IdentifierException(StringDecoder.decode("", "")));
            return;
        }

        try {
            String id = invokeIdentifierMethod();

            if (id == null || id.length() == 0) {
                throw new IdentifierException(StringDecoder.decode("", ""));
            }
            IdentifierLog.info(StringDecoder.decode("", "") + id);
            callback.onSuccess(id);

        } catch (Exception e) {
            IdentifierLog.error(e);
            callback.onError(e);
        }
    }

    public final String invokeIdentifierMethod()
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getMethod finds only public methods, so the target must be public and take exactly one
        // Context parameter. The cast throws ClassCastException for a non-String result, which
        // requestIdentifier catches like any other failure.
        Method method = providerClass.getMethod(StringDecoder.decode("", ""), Context.class);
        return (String) method.invoke(providerInstance, context);
    }

    @Override
    public boolean isSupported() {
        // 仅在反射实例创建成功时返回true
        return providerInstance != null;
    }
}
