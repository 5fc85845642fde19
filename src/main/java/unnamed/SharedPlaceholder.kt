/*
 * Provides a shared instance, exposed to Java as a static field.
 */
package unnamed

class SharedPlaceholder: DelegatingType {
    companion object {
        @JvmField
        val instance: SharedPlaceholder = SharedPlaceholder()
    }
}
