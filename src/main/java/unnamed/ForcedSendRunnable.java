package unnamed;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

/** Asks the uploader to handle pending events at the highest priority. */
public final class ForcedSendRunnable implements Runnable {

  public final ReportSender sender;
  public final CountDownLatch doneSignal;

  /** @param doneSignal {@link CountDownLatch} that will be decremented once the attempt finishes. */
  public ForcedSendRunnable(ReportSender sender, CountDownLatch doneSignal) {
    this.sender = sender;
    this.doneSignal = doneSignal;
  }

  @Override
  public final void run() {
      try {
          Transport<CrashReport> transport = sender.transport;
          Priority priority = Priority.HIGHEST;
          // Only TransportImpl exposes a transport context. Any other transport is just logged and
          // nothing is uploaded.
          if (transport instanceof TransportImpl) {
              TransportContext context = ((TransportImpl) transport).transportContext.withPriority(priority);
              TransportRuntime.getInstance().uploader.logAndUpdateState(context, 1);
          } else {
              String tag = Logging.getTag("ForcedSender");
              if (Log.isLoggable(tag, Log.WARN)) {
                  Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
              }
          }
      } catch (Exception e) {
          // Ignored; the latch is released below either way.
      }
      // This runs even when the attempt throws an Exception, so a thread waiting on the latch is
      // always released.
      doneSignal.countDown();
  }
}
