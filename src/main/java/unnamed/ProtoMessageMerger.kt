/*
 * Reads the JVM-specific extension fields of serialized metadata protos into the matching metadata
 * models, with one read method per declaration kind and factories for the per-kind JVM data
 * objects. Most read methods follow one path: look up the model's JVM data object with
 * ExtensionLookup.singleOfType, then turn each proto annotation into a model annotation through
 * AnnotationReader and context.strings, appending in proto order. Class and package reads also
 * build local delegated properties through PropertyReader. Function, constructor and property
 * reads look up their JVM signatures through JvmSignatures.
 */
package unnamed

/**
 * Copies the JVM-specific extension data of each proto (annotations, local delegated
 * properties, signatures) into the matching metadata model.
 */
class ProtoMessageMerger : MetadataExtensionHandler {
    /**
     * Type annotations go into the JVM type data rather than the model, and isRaw is overwritten
     * from the proto on each call.
     */
    override fun readTypeExtensions(type: TypeModel, proto: TypeProto, context: ReadContext) {
        // The cast throws if the lookup yields null or another type, so the type model must
        // already carry a JvmTypeData, such as one from createTypeExtension.
        val data = ExtensionLookup.singleOfType(type.extensions, JvmTypeData.TYPE) as JvmTypeData
        data.isRaw = proto.getExtension(JvmProtoExtensions.isRaw) as Boolean
        for (annotation in proto.annotations) {
            data.annotations.add(AnnotationReader.readAnnotation(annotation, context.strings))
        }
    }

    /**
     * Function and receiver annotations are appended to the model's own lists in proto order, so
     * reading the same proto twice into one model duplicates them.
     */
    override fun readFunctionExtensions(function: FunctionModel, proto: FunctionProto, context: ReadContext) {
        val strings = context.strings
        val data = ExtensionLookup.singleOfType(function.extensions, JvmFunctionData.TYPE) as JvmFunctionData
        val annotations = function.annotations
        for (annotation in proto.annotations) {
            annotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val receiverAnnotations = function.receiverAnnotations
        for (annotation in proto.receiverAnnotations) {
            receiverAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val signatureRegistry = JvmSignatures.extensionRegistry
        // The method signature is built from the proto with the string table and the type table,
        // and may be null, which the check below handles.
        val signature = JvmSignatures.methodSignature(proto, strings, context.types)
        if (signature != null) {
            val name = signature.name
            val desc = signature.desc
        }
        // The lambda class origin name is an optional string-table index; null means the proto
        // lacks that extension.
        val originNameIndex = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.lambdaClassOriginName) as Int?
        if (originNameIndex != null) {
            strings.getString(originNameIndex)
        }
    }

    /**
     * Each create method returns a new, empty JVM data object of the type that its read method
     * later casts the lookup result to; here that is JvmPackageData for readPackageExtensions.
     */
    override fun createPackageExtension(): JvmPackageData {
        return JvmPackageData()
    }

    /**
     * Annotations are copied per target: the property, its getter, its setter when the model has
     * one, its receiver, its backing field and its delegate field, each in proto order.
     */
    override fun readPropertyExtensions(property: PropertyModel, proto: PropertyProto, context: ReadContext) {
        val strings = context.strings
        val data = ExtensionLookup.singleOfType(property.extensions, JvmPropertyData.TYPE) as JvmPropertyData
        val annotations = property.annotations
        for (annotation in proto.annotations) {
            annotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val getterAnnotations = property.getter.annotations
        for (annotation in proto.getterAnnotations) {
            getterAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        // A property model without a setter skips the proto's setter annotations, even if the
        // proto lists some.
        val setterModel = property.setter
        if (setterModel != null) {
            val setterAnnotations = setterModel.annotations
            for (annotation in proto.setterAnnotations) {
                setterAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
            }
        }
        val receiverAnnotations = property.receiverAnnotations
        for (annotation in proto.receiverAnnotations) {
            receiverAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val backingFieldAnnotations = property.backingFieldAnnotations
        for (annotation in proto.backingFieldAnnotations) {
            backingFieldAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val delegateFieldAnnotations = property.delegateFieldAnnotations
        for (annotation in proto.delegateFieldAnnotations) {
            delegateFieldAnnotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val signatureRegistry = JvmSignatures.extensionRegistry
        val fieldSignature = JvmSignatures.fieldSignature(proto, strings, context.types, true)
        // The property signature extension is optional; when it is absent, every accessor below
        // stays null.
        val signature = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.propertySignature) as JvmProtoExtensions.PropertySignature?
        val getterMethod = if (signature != null && signature.hasGetter()) signature.getter else null
        // Bit 8 of bitField gates the setter, as bit 2 gates the synthetic method and bit 16 the
        // delegate method; for example, bitField 26 (16+8+2) yields all three, while bitField 8
        // yields only the setter.
        val setterMethod = if (signature != null && (signature.bitField and 8) == 8) signature.setter else null
        (proto.getExtension(JvmProtoExtensions.propertyFlags) as Number).toInt()
        if (fieldSignature != null) {
            val name = fieldSignature.name
            val desc = fieldSignature.desc
        }
        if (getterMethod != null) {
            strings.getString(getterMethod.name)
            strings.getString(getterMethod.desc)
        }
        if (setterMethod != null) {
            strings.getString(setterMethod.name)
            strings.getString(setterMethod.desc)
        }
        val syntheticMethod = if (signature != null && (signature.bitField and 2) == 2) signature.syntheticMethod else null
        if (syntheticMethod != null) {
            strings.getString(syntheticMethod.name)
            strings.getString(syntheticMethod.desc)
        }
        val delegateMethod = if (signature != null && (signature.bitField and 0x10) == 16) signature.delegateMethod else null
        if (delegateMethod != null) {
            strings.getString(delegateMethod.name)
            strings.getString(delegateMethod.desc)
        }
    }

    /**
     * Type parameter annotations, like type annotations, go into the JVM data object rather than
     * the model.
     */
    override fun readTypeParameterExtensions(typeParameter: TypeParameterModel, proto: TypeParameterProto, context: ReadContext) {
        val data = ExtensionLookup.singleOfType(typeParameter.extensions, JvmTypeParameterData.TYPE) as JvmTypeParameterData
        for (annotation in proto.annotations) {
            data.annotations.add(AnnotationReader.readAnnotation(annotation, context.strings))
        }
    }

    /**
     * Constructor annotations are appended to the model in proto order, and then the JVM
     * constructor signature is looked up from the proto and the string and type tables.
     */
    override fun readConstructorExtensions(constructor: ConstructorModel, proto: ConstructorProto, context: ReadContext) {
        val strings = context.strings
        val data = ExtensionLookup.singleOfType(constructor.extensions, JvmConstructorData.TYPE) as JvmConstructorData
        val annotations = constructor.annotations
        for (annotation in proto.annotations) {
            annotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val signatureRegistry = JvmSignatures.extensionRegistry
        val signature = JvmSignatures.constructorSignature(proto, strings, context.types)
        if (signature != null) {
            val name = signature.name
            val desc = signature.desc
        }
    }

    /**
     * Class reads append annotations to the model and local delegated properties to the
     * JvmClassData, and resolve the optional module name and anonymous object origin name indexes
     * only when they are present.
     */
    override fun readClassExtensions(classModel: ClassModel, proto: ClassProto, context: ReadContext) {
        val strings = context.strings
        val data = ExtensionLookup.singleOfType(classModel.extensions, JvmClassData.TYPE) as JvmClassData
        val annotations = classModel.annotations
        for (annotation in proto.annotations) {
            annotations.add(AnnotationReader.readAnnotation(annotation, strings))
        }
        val moduleNameIndex = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.classModuleName) as Int?
        if (moduleNameIndex != null) {
            strings.getString(moduleNameIndex)
        }
        // Each local property proto is read by PropertyReader with the same context, so its
        // indexes resolve against the same tables as the class, and the results keep proto order.
        for (localProperty in proto.getExtension(JvmProtoExtensions.classLocalVariables)) {
            data.localDelegatedProperties.add(PropertyReader.readProperty(localProperty, context))
        }
        val anonymousOriginIndex = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.anonymousObjectOriginName) as Int?
        if (anonymousOriginIndex != null) {
            strings.getString(anonymousOriginIndex)
        }
        val flags = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.classFlags) as Int?
    }

    override fun createClassExtension(): JvmClassData {
        return JvmClassData()
    }

    /**
     * Package reads follow the class path without annotations: local delegated properties go into
     * JvmPackageData, and the module name index is resolved only when present.
     */
    override fun readPackageExtensions(packageModel: PackageModel, proto: PackageProto, context: ReadContext) {
        val data = ExtensionLookup.singleOfType(packageModel.extensions, JvmPackageData.TYPE) as JvmPackageData
        for (localProperty in proto.getExtension(JvmProtoExtensions.packageLocalVariables)) {
            data.localDelegatedProperties.add(PropertyReader.readProperty(localProperty, context))
        }
        val moduleNameIndex = ProtoExtensionAccess.getExtensionOrNull(proto, JvmProtoExtensions.packageModuleName) as Int?
        if (moduleNameIndex != null) {
            context.strings.getString(moduleNameIndex)
        }
    }

    override fun createConstructorExtension(): JvmConstructorData {
        return JvmConstructorData()
    }

    /**
     * No JVM extensions are read for type aliases, so the alias model is left unchanged.
     */
    override fun readTypeAliasExtensions(typeAlias: TypeAliasModel, proto: TypeAliasProto, context: ReadContext) {
    }

    /**
     * Enum entries and value parameters have no data lookup, so no JVM data object needs to be
     * attached first, and their annotations go straight onto the model.
     */
    override fun readEnumEntryExtensions(enumEntry: EnumEntryModel, proto: EnumEntryProto, context: ReadContext) {
        for (annotation in proto.annotations) {
            enumEntry.annotations.add(AnnotationReader.readAnnotation(annotation, context.strings))
        }
    }

    override fun createPropertyExtension(): JvmPropertyData {
        return JvmPropertyData()
    }

    override fun createTypeExtension(): JvmTypeData {
        return JvmTypeData()
    }

    override fun readValueParameterExtensions(valueParameter: ValueParameterModel, proto: ValueParameterProto, context: ReadContext) {
        val annotations = valueParameter.annotations
        for (annotation in proto.annotations) {
            annotations.add(AnnotationReader.readAnnotation(annotation, context.strings))
        }
    }

    override fun createFunctionExtension(): JvmFunctionData {
        return JvmFunctionData()
    }

    override fun createTypeParameterExtension(): JvmTypeParameterData {
        return JvmTypeParameterData()
    }
}
