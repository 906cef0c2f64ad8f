/*
 * Talks to a binder service without a generated interface. The constructor reads a value through a
 * class and static method looked up by name. Only when that value contains a given substring does
 * it fetch an IBinder through a second looked-up method. getIdString and isEnabled then send bare
 * transactions with fixed codes and read a single string or int from the reply. When a lookup
 * throws, the exception is logged and binder stays null, so both queries return null and false.
 */
package device.oaid2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Method;

import text.StringDecoder;

public class OaidServiceHelper {

    public static final String DESCRIPTOR = StringDecoder.decode("", "");
    /**
     * Transaction codes. Only codeFlag (used by isEnabled) and codeGetId (used by getIdString) are
     * sent in this class.
     */
    public static int codeFlag = 2;
    public static int codeReserved3 = 3;
    public static int codeGetId = 4;
    public static int codeReserved5 = 5;
    public static int codeReserved6 = 6;
    public static int codeReserved7 = 7;
    /**
     * Stays null unless the constructor obtains a binder, and every query checks it before sending
     * anything.
     */
    public IBinder binder = null;

    public String getIdString() {
        String id = null;
        if (this.binder != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // No interface token or arguments are written, so the remote side receives an
                // empty request Parcel.
                this.binder.transact(codeGetId, data, reply, 0);
                id = reply.readString();
                data.recycle();
                reply.recycle();
            } catch (RemoteException e) {
                e.printStackTrace();
                data.recycle();
                reply.recycle();
            } catch (Throwable t) {
                data.recycle();
                reply.recycle();
                throw t;
            }
        }
        return id;
    }

    public boolean isEnabled() {
        if (this.binder != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(codeFlag, data, reply, 0);
                boolean enabled = true;
                // Only an exact reply of 1 counts as enabled. A reply of 0, 2 or any other int
                // gives false.
                if (reply.readInt() != 1) {
                    enabled = false;
                }
                data.recycle();
                reply.recycle();
                return enabled;
            } catch (RemoteException e) {
                e.printStackTrace();
                data.recycle();
                reply.recycle();
            } catch (Throwable t) {
                data.recycle();
                reply.recycle();
                throw t;
            }
        }
        // Reached when binder is null or when the transaction threw a RemoteException.
        return false;
    }

    public OaidServiceHelper() {
        try {
            Class cls = Class.forName(StringDecoder.decode("", ""));
            // The looked-up method is static, takes two String arguments, and is called with an
            // empty second argument. Its String result decides whether a binder is fetched at all.
            String value = (String) cls.getMethod(StringDecoder.decode("", ""), new Class[]{String.class, String.class}).invoke(cls, new Object[]{StringDecoder.decode("", ""), ""});
            // When the value lacks the expected substring, the constructor finishes without a
            // binder and the helper stays inert.
            if (value.contains(StringDecoder.decode("", ""))) {
                Method declaredMethod = Class.forName(StringDecoder.decode("", "")).getDeclaredMethod(StringDecoder.decode("", ""), new Class[]{String.class});
                if (declaredMethod != null) {
                    // The method is invoked with a null receiver, so it must be static. The Object
                    // it returns is cast to IBinder.
                    this.binder = (IBinder) declaredMethod.invoke((Object) null, new Object[]{StringDecoder.decode("", "")});
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
    }

}
