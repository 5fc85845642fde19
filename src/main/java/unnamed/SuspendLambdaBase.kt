package unnamed

abstract class SuspendLambdaBase(
    override val arity: Int,
    completion: CoroutineContinuation<Any?>?
) : AbstractContinuation(completion), FunctionWithArity<Any?> {
    /**
     * Without a completion the lambda is rendered by the reflection factory; otherwise the
     * inherited text is used.
     */
    override fun toString(): String =
        if (completion == null) Reflections.factory.renderLambda(this) else super.toString()
}
