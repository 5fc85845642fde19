/*
 * Cleanup run after a bound client's binder dies. It removes that client's record from the
 * service's connections map, keyed by the messenger's binder, and unregisters the record as a
 * death recipient.
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathCleanup implements Runnable {
    public final MediaServiceHost.ServiceBinder owner;
    public final MediaServiceHost.ServiceCallbacks connection;

    public BinderDeathCleanup(MediaServiceHost.ServiceBinder serviceBinder, MediaServiceHost.ServiceCallbacks serviceCallbacks) {
        this.owner = serviceBinder;
        this.connection = serviceCallbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IBinder binder = this.connection.messenger.getBinder();
        MediaServiceHost.ConnectionRecord removed = this.owner.this$0.connections.remove(binder);
        // When the record was already removed nothing is unlinked, so a second run does nothing.
        if (removed != null) {
            binder.unlinkToDeath(removed, 0);
        }
    }
}
