/*
 * Holds an inline class's underlying property name and type; containsPropertyWithName is true only
 * for that exact name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

class InlineClassRepresentation<Type : ContentDescriptor>(

   val underlyingPropertyName : Name,
   val underlyingType: Type,

) {

   fun containsPropertyWithName(name: Name): Boolean = underlyingPropertyName == name

   override fun toString(): String =
      "InlineClassRepresentation(underlyingPropertyName=" + underlyingPropertyName + ", underlyingType=" + underlyingType + ")"
}
