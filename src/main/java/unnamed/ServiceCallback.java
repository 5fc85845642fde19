/*
 * One holder object serves three callbacks, and each casts target differently: accept submits it
 * to the given ItemAdapter, invoke forwards a session value to a playback listener, and run logs a
 * debug line naming the unregistered device.
 */
package unnamed;

import android.util.Log;

public final class ServiceCallback implements CompletionAction, androidx.media3.common.util.ListenerSet.Event, ValueConsumer {
    public final Object target;

    public ServiceCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        AdapterInput input = (AdapterInput) this.target;
        ((ItemAdapter) obj).submit(input);
    }

    @Override
    public void invoke(Object obj) {
        androidx.media3.session.m session = (androidx.media3.session.m) this.target;
        ((PlaybackController.Listener) obj).onSessionUpdate(session.z);
    }

    @Override
    public void run() {
        Object registration = this.target;
        Logger log = DeviceRegistrar.log;
        if (log.enabled) {
            // The main logger uses the bare tag, and any other logger uses the tag joined to its
            // name with ": ".
            Log.d(log == Logger.main ? Logger.TAG : StringJoins.join(Logger.TAG, ": ", log.name), "Device unregistered on server: " + registration);
        }
    }
}
