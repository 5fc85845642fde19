package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.KVisibility
import kotlin.reflect.full.IllegalCallableAccessException

/**
 * Provides information about a function or property,
 * and serves as a helper for calling the callable with reflection.
 */
public interface Holder<out R> : Annotated {
    /**
     * The name of the function/property.
     */
    public val name: String

    /**
     * The list of parameters of the function/property.
     */
    public val parameters: List<KParameter>

    /**
     * The return type of the function/property.
     */
    public val returnType: KType

    /**
     * The list of type parameters of the function/property.
     */
    public val typeParameters: List<TypeParameterDescriptor>

    /**
     * The visibility modifier of the function/property.
     */
    public val visibility: KVisibility?

    /**
     * Returns `true` if the function/property has been marked as _final_,
     * or `false` if not.
     */
    public val isFinal: Boolean

    /**
     * Returns `true` if the function/property has been marked as _open_,
     * or `false` if not.
     */
    public val isOpen: Boolean

    /**
     * Returns `true` if the function/property has been marked as _abstract_,
     * or `false` if not.
     */
    public val isAbstract: Boolean

    /**
     * Returns `true` if the function/property has been marked as _suspend_,
     * or `false` if not.
     */
    public val isSuspend: Boolean

    /**
     * Calls the function with the specified [args].
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls the function with the specified [args], keyed by parameter.
     */
    @Throws(
        CloneNotSupportedException::class,
        InstantiationException::class,
        InvocationTargetException::class,
        IllegalCallableAccessException::class
    )
    /**
     * Unlike call, arguments are matched by Parameter rather than by position, so map order does
     * not matter. The checked exceptions are declared for Java callers, who must otherwise catch
     * or rethrow them explicitly.
     */
    public fun callBy(args: Map<KParameter, Any?>): R
}
