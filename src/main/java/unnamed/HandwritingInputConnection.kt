/*
 * Wraps an input connection and forwards handwriting gesture calls to whatever delegate is
 * current.
 */
package unnamed

import android.os.CancellationSignal
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture
import java.util.concurrent.Executor
import java.util.function.IntConsumer

internal class HandwritingInputConnection(
    connection: InputConnection,
    lifecycleObserver: RemoveOnDisposeAction
) : InputConnectionWrapper(connection, lifecycleObserver) {

    override fun performHandwritingGesture(
        gesture: HandwritingGesture?,
        executor: Executor?,
        consumer: IntConsumer?
    ) {
        // With no delegate, the gesture is dropped and the consumer is never called.
        delegate?.performHandwritingGesture(gesture, executor, consumer)
    }

    override fun previewHandwritingGesture(
        gesture: PreviewableHandwritingGesture?,
        cancellationSignal: CancellationSignal?
    ): Boolean {
        // Returns false when there is no delegate, so no preview is reported.
        return delegate?.previewHandwritingGesture(gesture, cancellationSignal) ?: false
    }
}
