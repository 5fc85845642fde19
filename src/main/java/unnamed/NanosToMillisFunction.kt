/*
 * Wraps a callback so it receives nanoseconds as whole milliseconds, truncated toward zero.
 */
package unnamed

public class NanosToMillisFunction(@JvmField val action: (Long) -> Any?) : Function1<Long, Any?> {
    override fun invoke(nanos: Long): Any? {
        return action.invoke(nanos / 1000000L)
    }
}
