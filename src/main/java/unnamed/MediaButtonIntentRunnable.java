/*
 * Runnable that passes the stored Intent, with a controller info value, to q on the stored service
 * and logs a debug line when q returns false. The value comes from service.e() when that is
 * non-null. Otherwise a new u.e is built around a RemoteUser named after the Intent's component
 * package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public final class MediaButtonIntentRunnable implements Runnable {
    public final androidx.media3.session.w service;
    public final Intent intent;

    public MediaButtonIntentRunnable(final androidx.media3.session.w service, final Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final int ignored = androidx.media3.session.z.g;
        final androidx.media3.session.w service = this.service;
        androidx.media3.session.u.e controllerInfo;
        if ((controllerInfo = service.e()) == null) {
            final ComponentName component = this.intent.getComponent();
            String packageName;
            if (component != null) {
                packageName = component.getPackageName();
            }
            else {
                // With no component in the Intent, the package name falls back to this fixed class
                // name string.
                packageName = "androidx.media3.session.MediaSessionService";
            }
            controllerInfo = new androidx.media3.session.u.e(new SessionManagerCompat.RemoteUser(packageName, -1, -1), 1009002300, 8, false, null, Bundle.EMPTY);
        }
        // A false result only logs at debug level; nothing is thrown and the Intent is dropped.
        if (!service.q(controllerInfo, this.intent)) {
            android.util.Log.d("MSessionService", "Ignored unrecognized media button intent.");
        }
    }
}
