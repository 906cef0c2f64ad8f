/*
 * Reads an identifier string from a content provider and reports it through an IdentifierCallback,
 * logging each outcome. requestIdentifier queries a URI built from a decoded string, reads a
 * decoded column from the first row, and treats a null or empty value as a failure. isSupported
 * gates use on API level 28 or higher and on a system property matching a decoded value.
 */
package app.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import device.DeviceChecks;
import device.IdentifierCallback;
import device.IdentifierException;
import device.IdentifierLog;
import device.IdentifierSource;
import text.StringDecoder;

import java.util.Objects;

/** 通过Content Provider获取标识符 */
public class ProviderIdSupplier implements IdentifierSource {
    public final Context context;

    public ProviderIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public void requestIdentifier(IdentifierCallback callback) {
        // Without a context or callback the method returns silently, so neither onSuccess nor
        // onError is called.
        if (context == null || callback == null) {
            return;
        }
        Uri uri = Uri.parse(StringDecoder.decode("", ""));
        // The try-with-resources closes the cursor on every path, and every exception thrown
        // inside, including the null check and the empty-id throw, is logged and passed to
        // onError.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            Objects.requireNonNull(cursor);
            cursor.moveToFirst();
            int idColumn = cursor.getColumnIndex(StringDecoder.decode("", ""));
            String id = cursor.getString(idColumn);

            if (id == null || id.length() == 0) {
                throw new IdentifierException(StringDecoder.decode("", ""));
            }
            IdentifierLog.info(StringDecoder.decode("", "").concat(id));
            callback.onSuccess(id);
        } catch (Exception e) {
            IdentifierLog.error(e);
            callback.onError(e);
        }
    }

    @Override
    public boolean isSupported() {
        // Below API 28 this always reports unsupported, without reading the property.
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }

        // The property is read with a decoded key and a decoded default, and support needs an
        // exact, case-sensitive match with a third decoded value.
        String property = DeviceChecks.getSystemProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return property.equals(StringDecoder.decode("", ""));
    }
}
