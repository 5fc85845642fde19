// Stands in for the Crashlytics SDK, which can't be had here: keeps the session's log in a file in the
// app's files dir; nothing is sent anywhere.
package unnamed;

import android.content.Context;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashReporterCore {
  public final long startTime = System.currentTimeMillis();
  public final Workers workers = new Workers();
  public final File logFile;

  public CrashReporterCore(Context context) {
    logFile = new File(context.getFilesDir(), "crashlytics.log");
  }

  public static final class Workers {
    public final ExecutorService diskWriter = Executors.newSingleThreadExecutor();
  }
}
