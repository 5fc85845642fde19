/*
 * Two argument guards: checkNotEmpty rejects null and zero-length strings alike, while
 * checkNotNull rejects only null and lets empty values through.
 */
package unnamed

/** Argument checks of the measurement SDK: a failed check throws IllegalArgumentException with the message. */
object OmidChecks {
    fun checkNotEmpty(value: String?, message: String) {
        require(!value.isNullOrEmpty()) { message }
    }

    fun checkNotNull(value: Any?, message: String) {
        require(value != null) { message }
    }
}
