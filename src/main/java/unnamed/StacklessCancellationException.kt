package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that does not fill in its stack trace.
 */
abstract class StacklessCancellationException(message: String) : CancellationException(message) {
    final override fun fillInStackTrace(): Throwable {
        // A shared empty stack trace is set, so these exceptions carry no frames and are cheap to
        // create.
        stackTrace = BoardSectionMapper.EMPTY_STACK_TRACE
        return this
    }
}
