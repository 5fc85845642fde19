/*
 * Value holder whose equality and hash are final and go through getValue, so subclasses change
 * them only via getValue; evaluate maps the value to a KotlinType for a module.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

abstract class WrappedValue<out T>(val value: T) {

    open val getValue: T
        get() = value

    abstract fun evaluate(module: ModuleDescriptor): KotlinType

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (getValue != (other as? WrappedValue<*>)?.getValue) return false

        return true
    }

    final override fun hashCode(): Int = getValue.hashCode()

    override fun toString(): String = getValue.toString()
}
