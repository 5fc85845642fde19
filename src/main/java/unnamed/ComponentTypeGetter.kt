/*
 * Function-reference object for Class.getComponentType: invoke casts its argument to Class and
 * returns the array's element type, or null for a non-array class, with INSTANCE as the shared
 * object.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ComponentTypeGetter(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val type = value as Class<*>
        return type.componentType
    }

    companion object {
        val INSTANCE: ComponentTypeGetter = ComponentTypeGetter(
            1, Class::class.java,
            "getComponentType", "getComponentType()Ljava/lang/Class;", 0
        )
    }
}
