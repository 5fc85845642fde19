package flipboard.activities

import unnamed.ValueConsumer

/**
 * Accepts any error and discards it; the cast throws only if the value is not a Throwable.
 */
object ErrorIgnorer : ValueConsumer {
    override fun accept(error: Any) {
        error as Throwable
    }
}
