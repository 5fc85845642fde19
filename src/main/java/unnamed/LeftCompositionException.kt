/*
 * A CancellationException whose message is always the same fixed text.
 */
package unnamed

import java.util.concurrent.CancellationException

class LeftCompositionException: CancellationException("The coroutine scope left the composition")
