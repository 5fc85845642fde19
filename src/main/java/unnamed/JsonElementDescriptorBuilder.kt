/*
 * Fills a class descriptor with four named elements, one for each kind of JSON element, each
 * backed by that kind's serializer descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Adds one element per JSON element kind; each descriptor is looked up only when first used. */
class JsonElementDescriptorBuilder : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // The order of the calls fixes the element indexes: primitive is 0, null 1, object 2 and
        // array 3.
        builder.element("JsonPrimitive", LazySerialDescriptor { JsonPrimitive.serializer().descriptor })
        builder.element("JsonNull", LazySerialDescriptor { JsonNull.serializer().descriptor })
        builder.element("JsonObject", LazySerialDescriptor { JsonObject.serializer().descriptor })
        builder.element("JsonArray", LazySerialDescriptor { JsonArray.serializer().descriptor })
    }
}
