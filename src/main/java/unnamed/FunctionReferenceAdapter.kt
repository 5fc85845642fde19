/*
 * Function reference whose invoke casts the bound receiver to Resolver and returns resolveFirst of
 * the argument; any other receiver type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags),
    Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = (receiver as Resolver<Any?> ).resolveFirst(p1)
}
