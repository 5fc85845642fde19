/*
 * Throws NullPointerException for a null value and otherwise returns without effect.
 */
package unnamed

public object ProvidesNullChecker {
    @JvmStatic
    public fun checkProvidesNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
