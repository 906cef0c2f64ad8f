/*
 * A Binder interface that exposes a name and an enabled flag across processes. asInterface returns
 * the object registered under DESCRIPTOR when the binder is local to this process, and otherwise
 * wraps it in a proxy. The proxy packs each call into a Parcel headed by an interface token, makes
 * a blocking transact with a fixed code, rethrows any exception the remote side wrote, and then
 * reads the typed result.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import text.StringDecoder;

public interface RemoteService extends IInterface {
  String getName() throws RemoteException;
  boolean isEnabled() throws RemoteException;

  public abstract class RemoteServiceStub extends Binder implements RemoteService {
    /**
     * Key for queryLocalInterface, so a caller in the same process gets the object directly
     * instead of a proxy.
     */
    public static final String DESCRIPTOR = StringDecoder.decode("",
            "");

    public static RemoteService asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      } else {
        IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // A local object of some other interface type is not cast; a proxy is created instead.
        return localInterface != null && localInterface instanceof RemoteService ?
                (RemoteService) localInterface : new RemoteServiceProxy(iBinder);
      }
    }

    public static class RemoteServiceProxy implements RemoteService {
      public IBinder remote;

      public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public String getName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
          data.writeInterfaceToken(StringDecoder.decode("",
                  ""));
          // Code 1 selects getName on the receiving side, and flag 0 makes the call wait for the
          // reply.
          remote.transact(1, data, reply, 0);
          // Rethrows any exception the remote side recorded, before the result is read.
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }

        return result;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          data.writeInterfaceToken(StringDecoder.decode("",
                  ""));
          // Code 3 selects isEnabled; the codes must match the ones the receiving side dispatches
          // on.
          remote.transact(3, data, reply, 0);
          reply.readException();
          // The boolean travels as an int, so any non-zero value reads as true.
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }

        return result;
      }
    }
  }
}
