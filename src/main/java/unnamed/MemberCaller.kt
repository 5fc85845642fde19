package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * Calls a reflected [Member] and reports its parameter and return types.
 */
interface MemberCaller<M> where M : Member {
    /**
     * Returns the parameter types of the represented member.
     */
    fun getParameterTypes(): List<Type>

    /**
     * Returns the [Member] represented by this [MemberCaller].
     */
    fun getMember(): M

    fun hasBoundReceiver(): Boolean

    /**
     * Calls the represented member with [args] and returns its result.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    /**
     * Returns the return type of the represented member.
     */
    fun getReturnType(): Type
}
