/*
 * Defines a Binder interface with a single one-way call, send(resultCode, bundle). Proxy2 writes
 * the call into a Parcel and transacts it on the remote binder. Stub.onTransact reads the Parcel
 * back in the same order and calls its own send. Both sides identify the interface with
 * DESCRIPTOR.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    /**
     * Built at class initialization by replacing each '$' with '.'.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    abstract class Stub extends Binder implements ResultReceiverInterface {

        public static final int NONE;

        static {
            NONE = 0;
        }

        public static final class Proxy2 implements ResultReceiverInterface {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The write order is interface token, result code, a 1 or 0 presence flag,
                    // then the bundle; onTransact reads in this order.
                    obtain.writeInterfaceToken(ResultReceiverInterface.DESCRIPTOR);
                    obtain.writeInt(resultCode);
                    if (resultData != null) {
                        obtain.writeInt(1);
                        resultData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Transaction code 1 is the one onTransact dispatches to send. Flag 1 marks
                    // the call one-way, so no reply Parcel is passed.
                    this.remote.transact(1, obtain, null, 1);
                } finally {
                    // The Parcel is recycled even if writing or transact throws.
                    obtain.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = ResultReceiverInterface.DESCRIPTOR;
            // Only codes in the user call range must carry the interface token written by the
            // proxy.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION is answered with the descriptor; codes other than 1 go to
            // Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                int resultCode = data.readInt();
                Parcelable.Creator creator = Bundle.CREATOR;
                // A flag of 0 means the sender passed a null bundle.
                Bundle resultData = (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
                this.send(resultCode, resultData);
                return true;
            }
        }
    }

    void send(int resultCode, Bundle resultData) throws RemoteException;
}
