/*
 * Declares a before/after match test and a callback for each value.
 */
package unnamed

interface ValueMatcher<R> {
    fun matches(before: Any?, after: Any?): Boolean
    fun onValue(value: Any?)
}
