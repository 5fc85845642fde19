/*
 * Runs an ANR check on the system activity service, taken from the Facebook SDK's application
 * context, and skips it entirely once FailureRegistry lists AnrDetector as disabled.
 */
package unnamed;

import android.app.ActivityManager;

public final class ActivityManagerInitTask implements Runnable {
    @Override
    public final void run() {
        if (FailureRegistry.disabledClasses.contains(AnrDetector.class)) {
            return;
        }
        try {
            // The service is looked up by the name "activity" and cast to ActivityManager, the
            // type that checkForAnr takes.
            Object systemService = com.facebook.FacebookSdk.getApplicationContext().getSystemService("activity");
            AnrDetector.checkForAnr((ActivityManager) systemService);
        } catch (Exception e) {
            // exceptions are ignored, only errors are reported
        } catch (Throwable throwable) {
            FailureRegistry.report(AnrDetector.class, throwable);
        }
    }
}
