/*
 * A Kotlin Lambda whose arity comes from the constructor argument; invoking it returns the input
 * unchanged.
 */
package unnamed

import kotlin.jvm.internal.Lambda

public class IdentityLambda(i: Int) : Lambda<Any?>(i), Function1<Any?, Any?> {
    public override fun invoke(x: Any?): Any? = x

    public companion object {
        /**
         * Shared instance; invoke returns its argument unchanged.
         */
        public val IDENTITY: IdentityLambda = IdentityLambda(1)
    }
}
