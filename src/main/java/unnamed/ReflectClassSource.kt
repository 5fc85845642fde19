/*
 * Supplies class-file data for a loaded JVM class by reading it through Java reflection.
 * Factory.create scans the class annotations and feeds metadata and serialized-IR arguments into a
 * ClassHeaderReader. It then checks the metadata version and builds a DataSourceHeader, returning
 * null when no usable header results. The source answers header, class id and location queries.
 * loadMembers replays methods, constructors and fields, with their descriptors and annotations,
 * into a visitor. Two sources are equal when they wrap the same Class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.SpecialNames

internal class ReflectClassSource(val javaClass: Class<*>, private val header: DataSourceHeader) : DataSource3 {
    override fun getHeader() = header
    override fun toString() = ReflectClassSource::class.java.name + ": " + javaClass
    override fun getClassId(): ClassId = TypeNames.classId(javaClass)

    override fun getLocation(): String {
        // JVM internal name of the class followed by ".class".
        return javaClass.name.replace('.', '/') + ".class"
    }

    object Factory {
        /**
         * Creates a source for the given class from its header annotations. Returns null when
         * no usable header is found.
         */
        @JvmStatic
        fun create(c: Class<*>): ReflectClassSource? {
            // One reader gathers the header across all annotations; its kind, version and data are
            // read after the loop.
            val headerReader = ClassHeaderReader()
            for (annotation in c.declaredAnnotations) {
                val annotationClass = AnnotationNames.classOf(AnnotationNames.typeOf(annotation))
                val classId = TypeNames.classId(annotationClass)
                val fqName = classId.asSingleFqName()
                // Metadata and SerializedIr get their own visitors. Other annotations are tried as
                // old-style header kinds, but only while old metadata is not ignored and no kind
                // has been set yet.
                val argumentVisitor: DataSource3.AnnotationArgumentVisitor? = when {
                    fqName == AnnotationFqNames.METADATA -> headerReader.MetadataVisitor()
                    fqName == AnnotationFqNames.SERIALIZED_IR -> headerReader.SerializedIrVisitor()
                    // Once headerReader.kind is non-null, this branch is skipped, so later
                    // old-style header annotations are not read.
                    !ClassHeaderReader.IGNORE_OLD_METADATA && headerReader.kind == null -> {
                        val kind = ClassHeaderReader.HEADER_KINDS[classId]
                        if (kind != null) {
                            headerReader.kind = kind
                            headerReader.OldMetadataVisitor()
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                // Annotations with no matching visitor are skipped without reading their
                // arguments.
                if (argumentVisitor != null)
                    AnnotationCollector.visitArguments(argumentVisitor, annotation, annotationClass)
            }

            val header: DataSourceHeader? = run {
                val kind = headerReader.kind
                val versionArray = headerReader.metadataVersion
                // Both a kind and a version array are required; if either is missing, create
                // returns null.
                if (kind == null || versionArray == null) return@run null
                var ourVersion: BinaryVersion = JvmMetadataVersion.INSTANCE
                // The bit with value 8 in extraInt marks the version as using strict semantics.
                val version = JvmMetadataVersion(versionArray, (headerReader.extraInt and 8) != 0)
                // Strict metadata is compared with our own version; non-strict metadata is
                // compared with the next one, so one step newer can pass.
                val candidate = if (version.isStrictSemantics) ourVersion else JvmMetadataVersion.INSTANCE_NEXT
                // Major is compared first, then minor. For example, candidate 2.1 against ours 2.0
                // raises ourVersion to 2.1, while 1.9 leaves 2.0 in place.
                if (candidate.major > ourVersion.major || candidate.major >= ourVersion.major && candidate.minor > ourVersion.minor) {
                    ourVersion = candidate
                }
                // Versions 1.0 and 0.x, and versions newer than ours, are incompatible.
                val isCompatible = (version.major != 1 || version.minor != 0) && version.major != 0 &&
                    !(version.major > ourVersion.major || version.major >= ourVersion.major && version.minor > ourVersion.minor)
                // Incompatible data moves to incompatibleData and data becomes null, so a header
                // is still built but carries no usable data.
                if (!isCompatible) {
                    headerReader.incompatibleData = headerReader.data
                    headerReader.data = null
                } else if ((kind == DataSourceHeader.Kind.CLASS || kind == DataSourceHeader.Kind.FILE_FACADE ||
                        kind == DataSourceHeader.Kind.MULTIFILE_CLASS_PART) && headerReader.data == null) {
                    // A compatible class, file facade or multifile part must carry data; without
                    // it create returns null.
                    return@run null
                }
                val serializedIr = headerReader.serializedIr
                if (serializedIr != null) {
                    EncodedStrings.decode(serializedIr)
                }
                // The header takes the reader's strings and extra fields exactly as they were
                // collected.
                DataSourceHeader(
                    kind, version, headerReader.data, headerReader.incompatibleData,
                    headerReader.strings, headerReader.extraString, headerReader.extraInt
                )
            }
            if (header == null) return null
            return ReflectClassSource(c, header)
        }
    }

    override fun loadMembers(visitor: DataSourceVisitor) {
        // Each method descriptor is "(" followed by each parameter descriptor in order, then ")"
        // and the return descriptor.
        for (method in javaClass.declaredMethods) {
            val name = Name.identifier(method.name)

            val desc = buildString {
                append('(')
                for (partype in method.parameterTypes)
                    append(TypeNames.descriptor(partype))
                append(')')
                append(TypeNames.descriptor(method.returnType))
            }

            // The per-method visitor returned here receives that method's annotations until
            // visitEnd.
            val mv = visitor.visitMethod(name, desc)

            // Collect annotations.
            for (annotation in method.declaredAnnotations)
                AnnotationCollector.visit(mv, annotation)

            // Collect parameter annotations.
            val paramAnnotations = method.parameterAnnotations
            // Parameter annotations are reported by position, so index i matches the i-th
            // parameter type.
            for (i in paramAnnotations.indices) {
                for (annotation in paramAnnotations[i]) {
                    val annotationClass = AnnotationNames.classOf(
                        AnnotationNames.typeOf
                            (annotation)
                    )
                    val apv = mv.visitParameterAnnotation(
                        i,
                        TypeNames.classId(
                            annotationClass
                        ), AnnotationArgs(annotation)
                    )
                    if (apv != null)
                        AnnotationCollector.visitArguments(apv, annotation, annotationClass)
                }
            }
            // visitEnd is called only after the method's own and parameter annotations are all
            // visited.
            mv.visitEnd()
        }

        for (constructor in javaClass.declaredConstructors) {
            // Every constructor is reported under the special INIT name.
            val name = SpecialNames.INIT

            val desc = buildString {
                append('(')
                for (partype in constructor.parameterTypes)
                    append(TypeNames.descriptor(partype))
                // Constructor descriptors always end in "V" because constructors return nothing.
                append(")V")
            }

            val mv = visitor.visitMethod(name, desc)

            // Collect annotations.
            for (annotation in constructor.declaredAnnotations)
                AnnotationCollector.visit(mv, annotation)

            // Collect parameter annotations
            val annotations = constructor.parameterAnnotations
            // With an empty annotation array the offset step is skipped and no parameter
            // annotations are reported.
            if (annotations.isNotEmpty()) {
                // Offset for constructors that declare more parameters than annotation arrays.
                val extraOffset = constructor.parameterTypes.size - annotations.size
                for (i in annotations.indices) {
                    for (annotation in annotations[i]) {
                        val annotationClass = AnnotationNames.classOf(
                            AnnotationNames.typeOf(annotation)
                        )
                        val apv = mv.visitParameterAnnotation(i + extraOffset, TypeNames.classId(annotationClass), AnnotationArgs(annotation))
                        if (apv != null)
                            AnnotationCollector.visitArguments(apv, annotation, annotationClass)
                    }
                }
            }
            mv.visitEnd()
        }

        // Fields are not passed to visitMethod; their annotations are collected into a list and
        // stored under the field's signature.
        for (field in javaClass.declaredFields) {
            val name = Name.identifier(field.name)
            val desc = TypeNames.descriptor(field.type)
            // The key joins the field name and its descriptor with "#".
            val ms = MemberSignature(name.asString() + "#" + desc)
            val annotationList = arrayListOf<Any>()
            for (annotation in field.declaredAnnotations) {
                val annotationClass = AnnotationNames.classOf(AnnotationNames.typeOf(annotation))
                val apv = visitor.support.visitAnnotation(TypeNames.classId(annotationClass),
                                                          AnnotationArgs(annotation), annotationList)

                if (apv != null)
                    AnnotationCollector.visitArguments(apv, annotation, annotationClass)
            }
            // A field without annotations gets no entry in fieldAnnotations.
            if (annotationList.isNotEmpty())
                visitor.fieldAnnotations[ms] = annotationList
        }
    }

    override fun loadClassAnnotations(visitor: DataSource3.ClassAnnotationVisitor) {
        for (annotation in javaClass.declaredAnnotations) {
            AnnotationCollector.visit(visitor, annotation)
        }
        // visitEnd is called once, after every class annotation has been visited.
        visitor.visitEnd()
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped class, so two sources for one class are
        // equal even if their headers differ.
        return other is ReflectClassSource && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
