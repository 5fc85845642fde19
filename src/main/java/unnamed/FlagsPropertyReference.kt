/*
 * Mutable property reference that reads and writes the flags field of MetadataElement, with one
 * shared instance kept in the companion.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class FlagsPropertyReference(
   owner: Class<*>,
   name: String,
   signature: String,
   flags: Int
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
   public override operator fun get(receiver: Any?): Any {
      return (receiver as MetadataElement).flags
   }

   /**
    * The value is cast to Number and narrowed with toInt, so a non-number throws
    * ClassCastException, as does a receiver that is not a MetadataElement.
    */
   public override fun set(receiver: Any?, value: Any?) {
      (receiver as MetadataElement).flags = (value as Number).toInt()
   }

   companion object {
      @JvmField
      public val flagsProperty: FlagsPropertyReference =
         FlagsPropertyReference(MetadataElement::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
   }
}
