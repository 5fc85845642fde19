/*
 * Base for lambdas that are also coroutine continuations, exposing a fixed arity; with no
 * completion continuation, toString renders it as a lambda, otherwise it defers to the
 * continuation's own toString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection
import kotlin.coroutines.Continuation

abstract class AbstractLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
