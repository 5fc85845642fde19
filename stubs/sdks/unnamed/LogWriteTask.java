// Stands in for the Crashlytics SDK, which can't be had here: appends one log entry to the core's log file.
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public final class LogWriteTask implements Runnable {
  private final CrashReporterCore core;
  private final long timestamp;
  private final String msg;

  public LogWriteTask(CrashReporterCore core, long timestamp, String msg) {
    this.core = core;
    this.timestamp = timestamp;
    this.msg = msg;
  }

  @Override
  public void run() {
    try (Writer out = new FileWriter(core.logFile, true)) {
      // Grows without a cap; Crashlytics trims old entries past 64 KB.
      out.write(timestamp + " " + msg + "\n");
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
