/*
 * Cancels the wrapped CancellationSignal whenever invoked, whatever cause is passed.
 */
package unnamed

import android.os.CancellationSignal

class CancelSignalHandler(val cancellationSignal: CancellationSignal): Function1<Throwable?, Unit> {
  override fun invoke(cause: Throwable?) {
    cancellationSignal.cancel()
  }
}
