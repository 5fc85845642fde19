/*
 * A function of one argument that ignores its input and returns Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

public class IgnoreResultFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return Unit
    }

    /**
     * A single shared instance with arity 1.
     */
    public companion object {
        @JvmField
        public val INSTANCE: IgnoreResultFunction = IgnoreResultFunction(1)
    }
}
