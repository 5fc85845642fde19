/*
 * Supplies the single platform configuration for built-ins metadata, pairing one extension
 * registry with the matching extension descriptors, and maps a package path to the name of its
 * built-ins file. The shared instance is built once, when the companion is initialised, while
 * getBuiltInsFilePath is a plain string helper that needs no instance.
 */
package unnamed

class BuiltInsLoader(
    extensionRegistry: ExtensionRegistry,
    packageFqName: ProtoMessage.Extension,
    constructorAnnotation: ProtoMessage.Extension,
    classAnnotation: ProtoMessage.Extension,
    functionAnnotation: ProtoMessage.Extension,
    propertyAnnotation: ProtoMessage.Extension,
    propertyGetterAnnotation: ProtoMessage.Extension,
    propertySetterAnnotation: ProtoMessage.Extension,
    compileTimeValue: ProtoMessage.Extension,
    enumEntryAnnotation: ProtoMessage.Extension,
    parameterAnnotation: ProtoMessage.Extension,
    typeAnnotation: ProtoMessage.Extension,
    typeParameterAnnotation: ProtoMessage.Extension
) : PlatformConfig(
    extensionRegistry,
    packageFqName,
    constructorAnnotation,
    classAnnotation,
    functionAnnotation,
    propertyAnnotation,
    propertyGetterAnnotation,
    propertySetterAnnotation,
    compileTimeValue,
    enumEntryAnnotation,
    parameterAnnotation,
    typeAnnotation,
    typeParameterAnnotation
) {
    companion object {
        @JvmField
        val instance: BuiltInsLoader = ExtensionRegistry().let { registry ->
            BuiltInExtensions.registerAllExtensions(registry)
            // Registration has already run at this point, so the registry handed to the base class
            // holds the registered extensions before the configuration is created.
            BuiltInsLoader(
                registry,
                BuiltInExtensions.packageFqName,
                BuiltInExtensions.constructorAnnotation,
                BuiltInExtensions.classAnnotation,
                BuiltInExtensions.functionAnnotation,
                BuiltInExtensions.propertyAnnotation,
                BuiltInExtensions.propertyGetterAnnotation,
                BuiltInExtensions.propertySetterAnnotation,
                BuiltInExtensions.compileTimeValue,
                BuiltInExtensions.enumEntryAnnotation,
                BuiltInExtensions.parameterAnnotation,
                BuiltInExtensions.typeAnnotation,
                BuiltInExtensions.typeParameterAnnotation
            )
        }

        @JvmStatic
        fun getBuiltInsFilePath(klibUnique: NodePath): String {
            val unique = klibUnique.path
            // Dots in the package name become directory separators and the file is named after the
            // short name, or default-package for the root; for a package a.b whose short name is b
            // this yields a/b/b.kotlin_builtins.
            return unique.fqName.replace('.', '/') + '/' + (if (unique.isRoot()) "default-package" else unique.shortName().asString()) + ".kotlin_builtins"
        }
    }
}
