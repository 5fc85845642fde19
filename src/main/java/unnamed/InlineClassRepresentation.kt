package unnamed

class InlineClassRepresentation<Type : ContentDescriptor>(

   val underlyingPropertyName : Name,
   val underlyingType: Type,

) : ValueClassRepresentation<Type>() {

   /**
    * Only the single underlying property matches, so any other name returns false.
    */
   override fun containsPropertyWithName(name: Name): Boolean = underlyingPropertyName == name

   override fun toString(): String =
      "InlineClassRepresentation(underlyingPropertyName=" + underlyingPropertyName + ", underlyingType=" + underlyingType + ")"
}
