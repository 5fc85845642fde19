/*
 * One-argument function whose switchKey selects its behavior. Key 0 passes a normalized
 * ConnectionState to a ConnectionSink and returns Unit. Any other key stores the first focused
 * entry in an empty ValueSlot, ignores every later one, and always returns true.
 */
package unnamed

internal class SwitchFunction(
    private val outer: Any,
    private val switchKey: Int,
) : ArityLambda(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (switchKey) {
            0 -> {
                p1 as ConnectionState
                (outer as ConnectionSink).accept(p1.normalized())
                return Unit
            }
            else -> {
                p1 as FocusTargetEntry
                val state = outer as ValueSlot
                if (state.current == null && p1.focused) {
                    state.current = p1
                }
                return true
            }
        }
    }
}
