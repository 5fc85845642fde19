package unnamed

import kotlin.reflect.KCallable

/**
 * Modifier flags of a function declaration. isSuspend overrides the declaration it inherits.
 */
public interface FunctionModifiers<out R> : KCallable<R>, Function<R> {
    /**
     * Returns `true` if this function is `suspend` function, `false` otherwise.
     */
    override val isSuspend: Boolean

    /**
     * Returns `true` if this function is an `inline` function, `false` otherwise.
     */
    public val isInline: Boolean

    /**
     * Returns `true` if this function is an `external` function, `false` otherwise.
     */
    public val isExternal: Boolean

    /**
     * Returns `true` if this function is an `operator` function, `false` otherwise.
     */
    public val isOperator: Boolean

    /**
     * Returns `true` if this function is an `infix` function, `false` otherwise.
     */
    public val isInfix: Boolean
}
