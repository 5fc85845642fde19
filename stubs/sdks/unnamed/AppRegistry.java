// Stands in for the Crashlytics SDK (with the Firebase app's component registry), which can't be had here:
// hands out the one component the app asks for, built on first use.
package unnamed;

import flipboard.service.FlipboardManager;

public final class AppRegistry {
  private static final AppRegistry INSTANCE = new AppRegistry();
  private CrashlyticsLogger crashlyticsLogger;

  public static AppRegistry getInstance() {
    return INSTANCE;
  }

  public synchronized Object get(Class<?> type) {
    if (type != CrashlyticsLogger.class) {
      return null;
    }
    if (crashlyticsLogger == null) {
      crashlyticsLogger = new CrashlyticsLogger(new CrashReporterCore(FlipboardManager.instance.appContext));
    }
    return crashlyticsLogger;
  }
}
