/*
 * Declares typed extensions that attach extra data to several message types and registers all of
 * them in one call. Most are repeated lists of AnnotationProto messages under the number 150, on
 * classes, constructors, functions, enum entries, value parameters, types and type parameters.
 * Options carries three such lists under 150, 152 and 153, plus a single Argument.Value under 151.
 * Packages get one int under 151. Every field is assigned during class loading, so
 * registerAllExtensions finds them all set.
 */
package unnamed;

import java.util.List;

public final class ExtensionDefs {

    /**
     * A singular INT32 extension on PackageProto with default 0; it is assigned inline, and
     * because it comes before the static block in the source it is set first.
     */
    public static final GeneratedMessage.Extension<PackageProto, Integer> packageInt = GeneratedMessage.newSingularExtension(PackageProto.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);

    public static final GeneratedMessage.Extension<ClassProto, List<AnnotationProto>> classAnnotations;

    public static final GeneratedMessage.Extension<ConstructorProto, List<AnnotationProto>> constructorAnnotations;

    public static final GeneratedMessage.Extension<FunctionProto, List<AnnotationProto>> functionAnnotations;

    /**
     * These three lists extend the same Options type and differ only in their number argument:
     * 150, 152 and 153.
     */
    public static final GeneratedMessage.Extension<Options, List<AnnotationProto>> optionsAnnotations150;

    public static final GeneratedMessage.Extension<Options, List<AnnotationProto>> optionsAnnotations152;

    public static final GeneratedMessage.Extension<Options, List<AnnotationProto>> optionsAnnotations153;

    /**
     * A single message value rather than a list; it sits on Options under 151, between the list
     * numbers.
     */
    public static final GeneratedMessage.Extension<Options, AnnotationProto.Argument.Value> optionsValue;

    public static final GeneratedMessage.Extension<EnumEntryProto, List<AnnotationProto>> enumEntryAnnotations;

    public static final GeneratedMessage.Extension<ValueParameterProto, List<AnnotationProto>> valueParameterAnnotations;

    public static final GeneratedMessage.Extension<TypeProto, List<AnnotationProto>> typeAnnotations;

    public static final GeneratedMessage.Extension<TypeParameterProto, List<AnnotationProto>> typeParameterAnnotations;


    static {
        // The shared default instances are read once into locals and reused by each extension
        // below.
        ClassProto classDefault = ClassProto.DEFAULT_INSTANCE;
        AnnotationProto annotationDefault = AnnotationProto.DEFAULT_INSTANCE;
        classAnnotations = GeneratedMessage.newRepeatedExtension(classDefault, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        constructorAnnotations = GeneratedMessage.newRepeatedExtension(ConstructorProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        functionAnnotations = GeneratedMessage.newRepeatedExtension(FunctionProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        Options options = Options.DEFAULT_INSTANCE;
        optionsAnnotations150 = GeneratedMessage.newRepeatedExtension(options, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        optionsAnnotations152 = GeneratedMessage.newRepeatedExtension(options, annotationDefault, 152, FieldType.MESSAGE, AnnotationProto.class);
        optionsAnnotations153 = GeneratedMessage.newRepeatedExtension(options, annotationDefault, 153, FieldType.MESSAGE, AnnotationProto.class);
        AnnotationProto.Argument.Value valueDefault = AnnotationProto.Argument.Value.DEFAULT_INSTANCE;
        // The Value default instance is passed twice, as the default value and as the message
        // prototype, so an absent value reads as that empty instance.
        optionsValue = GeneratedMessage.newSingularExtension(options, valueDefault, valueDefault, 151, FieldType.MESSAGE, AnnotationProto.Argument.Value.class);
        enumEntryAnnotations = GeneratedMessage.newRepeatedExtension(EnumEntryProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        valueParameterAnnotations = GeneratedMessage.newRepeatedExtension(ValueParameterProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        typeAnnotations = GeneratedMessage.newRepeatedExtension(TypeProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
        typeParameterAnnotations = GeneratedMessage.newRepeatedExtension(TypeParameterProto.DEFAULT_INSTANCE, annotationDefault, 150, FieldType.MESSAGE, AnnotationProto.class);
    }

    // Adds every extension declared above to the given registry.
    public static void registerAllExtensions(ComponentRegistry componentRegistry) {
        // Registration follows declaration order; any extension declared above must also be
        // registered here to be included.
        componentRegistry.register(packageInt);
        componentRegistry.register(classAnnotations);
        componentRegistry.register(constructorAnnotations);
        componentRegistry.register(functionAnnotations);
        componentRegistry.register(optionsAnnotations150);
        componentRegistry.register(optionsAnnotations152);
        componentRegistry.register(optionsAnnotations153);
        componentRegistry.register(optionsValue);
        componentRegistry.register(enumEntryAnnotations);
        componentRegistry.register(valueParameterAnnotations);
        componentRegistry.register(typeAnnotations);
        componentRegistry.register(typeParameterAnnotations);
    }
}
