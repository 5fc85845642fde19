package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion

class ResourceResolver(
    val reader: DescriptorReader,
    val classFinder: BinaryClassFinder,
) : DataFinder {
    /**
     * Returns null when no binary class is found for key; otherwise reader reads it.
     */
    override fun find(key: ClassKey): ClassRecord? {
        // Read only for its null check.
        reader.components().configuration
        // The lookup always uses the default metadata version.
        val version = MetadataVersion.DEFAULT
        val binaryClass = BinaryClassLookup.find(classFinder, key, version) ?: return null
        // The result of this comparison is not used.
        ClassKeys.of((binaryClass as LoadedBinaryClass).klass).equals(key)
        return reader.read(binaryClass)
    }
}
