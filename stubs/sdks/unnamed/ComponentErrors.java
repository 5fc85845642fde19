// Stands in for the Crashlytics SDK, which can't be had here: reports a missing component to the log.
package unnamed;

import android.util.Log;

public final class ComponentErrors {
  public static void report(String msg) {
    Log.e("FirebaseCrashlytics", msg);
  }
}
