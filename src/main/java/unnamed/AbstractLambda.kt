package unnamed

import kotlin.jvm.internal.Reflection
import kotlin.coroutines.Continuation

abstract class AbstractLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionWithArity<Any?> {

    constructor(arity: Int) : this(arity, null)

    /**
     * Without a completion it renders as a lambda; otherwise it uses the continuation's own text.
     */
    override fun toString(): String =
        if (completion == null) Reflection.factory.renderLambda(this)
        else super.toString()
}
