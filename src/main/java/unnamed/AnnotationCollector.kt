/*
 * Adapts PropertyInfo values to the annotation base class. Annotations and the type descriptor
 * come from the descriptor that DescriptorLookup finds, the source is the property's converter,
 * and entries come from flattening each property argument into enum class ids.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue

/**
 * Reads annotation details and enum argument names for [PropertyInfo] values.
 */
internal class AnnotationCollector(context: AnnotationContext?) :
    AnnotationBase(context) {
    override fun getAnnotations(p: PropertyInfo): Iterable<Any?> {
        val descriptor = DescriptorLookup.findDescriptor(p)
        // A property with no descriptor yields no annotations here, while getTypeDescriptor throws
        // for it.
        return descriptor?.annotations ?: emptyList()
    }

    override fun getTypeDescriptor(p: PropertyInfo): ClassDescriptor {
        return DescriptorLookup.findDescriptor(p)!!
    }

    override fun getSource(p: PropertyInfo): Any? {
        return p.converter
    }

    override fun collectEntries(p: PropertyInfo, annotationsOnly: Boolean): List<Any?> {
        val properties = p.properties
        val result = ArrayList<Any?>()
        for (e in properties.entries) {
            val name = e.key
            val value = e.value
            // With annotationsOnly set, every argument except the one named
            // PropertyNames.valueName contributes nothing.
            result.addAll(if (annotationsOnly && name != PropertyNames.valueName) emptyList<Any>() else flatten(
                value
            ))
        }
        return result
    }

    companion object {
        /**
         * Arrays are flattened recursively, enum entries become their class ids, and any other
         * constant adds nothing. For example, an array holding two enum entries and a string gives
         * two ids.
         */
        private fun flatten(constantValue: WrappedValue): List<Any?> {
            if (constantValue is ArrayValue) {
                val list = ArrayList<Any?>()
                val value: List<WrappedValue> = constantValue.value
                for (v in value) {
                    list.addAll(flatten(v))
                }
                return list
            } else if (constantValue is EnumEntryValue) {
                return listOf(constantValue.entryName.asClassId())
            }
            return emptyList()
        }
    }
}
