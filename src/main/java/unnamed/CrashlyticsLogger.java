/*
 * Logs messages by queuing a write task on the crash reporter core's disk-writer worker, and looks
 * up the registered instance from the app registry.
 */
package unnamed;

public final class CrashlyticsLogger {

  public final CrashReporterCore core;

  public CrashlyticsLogger(CrashReporterCore core) {
    this.core = core;
  }

  public static CrashlyticsLogger getInstance() {
    CrashlyticsLogger instance = (CrashlyticsLogger) AppRegistry.getInstance().get(CrashlyticsLogger.class);
    if (instance != null) {
      return instance;
    }
    // A missing component is reported and null is returned, so callers must handle a null
    // instance.
    ComponentErrors.report("FirebaseCrashlytics component is not present.");
    return null;
  }

  public final void log(String msg) {
    // Log entries carry the time elapsed since the core was started
    long elapsed = System.currentTimeMillis() - core.startTime;
    core.workers.diskWriter.submit(new LogWriteTask(core, elapsed, msg));
  }
}
