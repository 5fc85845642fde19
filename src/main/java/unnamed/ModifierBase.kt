/*
 * Abstract descriptor that is its own type constructor; subclasses return a ModifierBase for a
 * given nullability, attribute set or argument list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

abstract class ModifierBase : AbstractDescriptor() {

    final override fun getTypeConstructor(): ModifierBase {
        return this
    }

    abstract fun withNullable(nullable: Boolean): ModifierBase

    abstract fun withAttributes(newAttributes: TypeAttributes): ModifierBase
    
    abstract fun withArguments(newArguments: TypeArguments): ModifierBase
}
