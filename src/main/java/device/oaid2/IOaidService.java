/*
 * Defines a Binder interface with a single call that returns an ID string, in the usual
 * client-side pattern. asInterface turns an IBinder into either the in-process implementation or a
 * Proxy. The Proxy packs a request Parcel, sends transaction code 3, and reads back an exception
 * marker followed by a string. If transact returns false and a default implementation has been set
 * on Proxy.sDefaultImpl, the call is handed to that implementation instead.
 */
package device.oaid2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import text.StringDecoder;

public interface IOaidService extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        public static final String DESCRIPTOR = StringDecoder.decode("", "");

        public static class Proxy implements IOaidService {
            /**
             * Fallback that getOAID uses when transact returns false. While it is null, a false
             * result falls through to reading the reply as usual.
             */
            public static IOaidService sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    // The interface token has to come first so the receiving side can check that
                    // the caller targets the same interface.
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so it must run before readString.
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IOaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder lives in this process and
            // was registered under DESCRIPTOR. Every other binder is wrapped in a Proxy so calls
            // cross processes.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOaidService)) {
                return new Proxy(iBinder);
            }
            return (IOaidService) queryLocalInterface;
        }

        public static IOaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
