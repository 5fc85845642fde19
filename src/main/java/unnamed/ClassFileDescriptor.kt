/*
 * Derives JVM class names for a Kotlin class file from its container and exposes them as a ClassId
 * used in descriptions. The constructor computes className from the container's class id, and sets
 * facadeName only for multifile class parts whose extra string is non-empty. classId rebuilds the
 * package and short name from className each time it is read.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName

internal class ClassFileDescriptor(val container: DataSource3, proto: DeserializationInfo, strings: StringSetList, skipMetadataVersionCheck: Boolean, metadataVersion: ClassVersionSource) : Describable {
    val className: JvmClassName
    val facadeName: JvmClassName?

    init {

        val className = JvmClassName(JvmClassName.internalNameOf(container.classId))
        val header = container.classHeader
        // The header's extra string is taken as the facade name only for MULTIFILE_CLASS_PART
        // headers; every other kind drops it, so facadeName ends up null.
        var multifileName: String? = header.extraString
        if (header.kind != KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) {
            multifileName = null
        }

        val facadeName = if (multifileName != null && multifileName.length > 0)
            JvmClassName.byInternalName(multifileName)
        else
            null

        this.className = className
        this.facadeName = facadeName

        // Reads the module name index from the package proto extension and looks its string up in
        // the string table when present.
        val moduleNameIndex = MetadataReader.getExtensionOrNull(proto, JvmProtoExtensions.packageModuleName) as Int?
        if (moduleNameIndex != null) {
            strings.getString(moduleNameIndex)
        }

    }

    override fun describe(): String {
        return StringBuilder().append("Class '").append(classId.asSingleFqName().unsafe.name).append('\'').toString()
    }

    val classId: ClassId
        get() {
            val name = this.className
            val internalName = name.internalName
            // Example: internal name "a/b/C" gives package "a.b"; a name with no slash falls back
            // to FeedEntry.EMPTY.
            val lastSlash = internalName.lastIndexOf("/")
            val packageName = if (lastSlash == -1) FeedEntry.EMPTY else FeedEntry(internalName.substring(0, lastSlash).replace('/', '.'))
            val shortName = name.nameWithoutDollars()
            // substringAfterLast keeps the whole short name when it contains no slash.
            return ClassId(packageName, Name.identifier(shortName.substringAfterLast('/', shortName)))
        }


    override fun toString(): String {
        return ClassFileDescriptor::class.java.simpleName + ": " + this.className
    }
}
