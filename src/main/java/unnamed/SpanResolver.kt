/*
 * Builds a signature key for a property from its JVM property signature extension, either from its
 * field signature or from its method's name and descriptor strings.
 */
package unnamed

object SpanResolver {

    @JvmStatic
    fun resolveSpan(
        proto: PropertyProto,
        nameTable: NameTable,
        typeTable: TypeLookup,
        useField: Boolean,
        useMethod: Boolean,
        requireFlag: Boolean
    ): SignatureKey? {
        val extension = JvmSchema.propertySignature
        val found = ProtoExtensions.readExtension(proto, extension) as JvmSchema.PropertySignature?
        val signature = found
        // Without the extension the result is null, whatever the flags.
        if (signature != null) {
            if (useField) {
                val fieldSignature = JvmSchemaUtil.fieldSignature(proto, nameTable, typeTable, requireFlag)
                // When useField is set and no field signature is found, null is returned; the
                // method branch is not tried.
                if (fieldSignature != null) {
                    return SignatureKey.Companion.fromMemberSignature(fieldSignature)
                }
            } else {
                // The method branch needs bit value 2 set in the signature's bitField.
                if (useMethod && (signature.bitField and 2) == 2) {
                    val method = signature.method
                    val name = nameTable.getString(method.name)
                    val desc = nameTable.getString(method.desc)
                    return SignatureKey("" + name + desc)
                }
            }
        }
        return null
    }


    @JvmStatic
    fun resolveSpanWithFlags(
        proto: PropertyProto,
        nameTable: NameTable,
        typeTable: TypeLookup,
        flags: Int
    ): SignatureKey? {
        // A clear bit 3 in flags turns on the field lookup, and a clear bit 4 turns on the method
        // lookup. So flags 0 tries only the field, and flags 8 leaves the method branch.
        return resolveSpan(
            proto,
            nameTable,
            typeTable,
            1 and (flags shr 3) == 0,
            1 and (flags shr 4) == 0,
            true
        )
    }
}
