/*
 * Builds up the elements of a class's serial descriptor in parallel lists, where index i in every
 * list describes the i-th added element.
 */
package unnamed

import java.lang.annotation.Annotation
import kotlinx.serialization.descriptors.SerialDescriptor

class ClassSerialDescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()

    val elementNames: MutableList<String> = ArrayList<String>()
    val elementNameSet: MutableSet<String> = HashSet<String>()
    val elementDescriptors: MutableList<SerialDescriptor> = ArrayList<SerialDescriptor>()
    val elementAnnotations: MutableList<List<Annotation>> = ArrayList<List<Annotation>>()
    val elementOptionals: MutableList<Boolean> = ArrayList<Boolean>()

    fun addElement(name: String, descriptor: SerialDescriptor) {
        // The name set is checked before any list grows, so a duplicate name throws and leaves all
        // four lists at the same length.
        if (!elementNameSet.add(name)) {
            throw IllegalArgumentException(
                "Element with name '$name' is already registered in $serialName"
            )
        }

        elementNames.add(name)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(emptyList())
        elementOptionals.add(false)
    }
}
