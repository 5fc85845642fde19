/*
 * One function class serves three jobs chosen by kind, and each job uses the captured object
 * differently. Kind 0 turns a name into a type alias descriptor by parsing stored proto bytes,
 * decoding the alias's annotations and visibility, and resolving its underlying and expanded
 * types. Kind 1 records the captured string with ValueKinds.DEFAULT in a ConfigTree builder scope.
 * Every other kind ignores its argument and returns the captured Status.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class ParseTransformFunction implements Function1 {
    public final int kind;
    public final Object captured;

    /**
     * The captured object must match the kind: a ProtoIndex for 0, a String for 1 and a Status
     * otherwise. A mismatch fails with ClassCastException inside invoke.
     */
    public ParseTransformFunction(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                DeserializedScope.ProtoIndex owner = (DeserializedScope.ProtoIndex) this.captured;
                NameWrapper name = (NameWrapper) p0;
                name.getClass();
                DecodingContext c = owner.outer.context;
                // A name with no stored bytes yields null, and so does a parse that returns null.
                byte[] bArr = owner.protoBytes.get(name);
                if (bArr == null) {
                    return null;
                }
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                ProtoExtensions extensions = c.components.extensions;
                // The components' extension registry is passed to the parser so that extension
                // fields in the alias proto are recognised.
                AliasProto aliasProto = (AliasProto) AliasProto.PARSER.parse(byteArrayInputStream, extensions);
                if (aliasProto == null) {
                    return null;
                }
                MemberDecoder decoder = c.deserializer;
                DecodingContext memberContext = decoder.context;
                NameTable nameTable = memberContext.nameTable;
                VersionRequirements versionRequirementTable = memberContext.versionRequirements;
                aliasProto.getClass();
                List<AnnotationProto> annotationProtos = aliasProto.annotationList;
                annotationProtos.getClass();
                Iterable<AnnotationProto> iterable = annotationProtos;
                // The list is presized from the annotation count, with 10 used when the count is
                // unknown.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (AnnotationProto proto : iterable) {
                    AnnotationDecoder annotationDecoder = decoder.annotationDecoder;
                    proto.getClass();
                    arrayList.add(annotationDecoder.decode(proto, nameTable));
                }
                // With no annotations, the shared empty group is used instead of an empty list.
                AnnotationGroup annotations = arrayList.isEmpty() ? AnnotationGroup.Defaults.EMPTY : new AnnotationList(arrayList);
                VisibilityProto visibility = (VisibilityProto) ProtoFlags.VISIBILITY.get(aliasProto.flags);
                DeclaredTypeWrapper declaredTypeWrapper;
                // The visibility flag's ordinal is mapped through VisibilityMapping's table. A
                // missing flag gives -1 and, like any unmatched value, falls to INTERNAL.
                switch (visibility != null ? VisibilityMapping.WhenMappings.$SwitchMap$unnamed$ne1$a[visibility.ordinal()] : -1) {
                    case 1:
                        declaredTypeWrapper = VisibilityKinds.PUBLIC;
                        declaredTypeWrapper.getClass();
                        break;
                    case 2:
                        declaredTypeWrapper = VisibilityKinds.INTERNAL;
                        declaredTypeWrapper.getClass();
                        break;
                    case 3:
                        declaredTypeWrapper = VisibilityKinds.PROTECTED;
                        declaredTypeWrapper.getClass();
                        break;
                    case 4:
                        declaredTypeWrapper = VisibilityKinds.PRIVATE;
                        declaredTypeWrapper.getClass();
                        break;
                    case 5:
                        declaredTypeWrapper = VisibilityKinds.LOCAL;
                        declaredTypeWrapper.getClass();
                        break;
                    case 6:
                        declaredTypeWrapper = VisibilityKinds.PRIVATE_TO_THIS;
                        declaredTypeWrapper.getClass();
                        break;
                    default:
                        declaredTypeWrapper = VisibilityKinds.INTERNAL;
                        declaredTypeWrapper.getClass();
                        break;
                }
                // The descriptor must exist before the child context, because that context is
                // created from it together with the alias's type parameters. Its types are filled
                // in afterwards by initialize.
                AliasDescriptor descriptor = new AliasDescriptor(memberContext.components.storage, memberContext.owner, annotations, NameLookup.nameAt(nameTable, aliasProto.nameIndex), declaredTypeWrapper, aliasProto, memberContext.nameTable, versionRequirementTable, memberContext.nameSource, memberContext.container);
                List<TypeArgument> typeParameterList = aliasProto.typeParameters;
                typeParameterList.getClass();
                TypeResolver resolver = DecodingContext.childContext(memberContext, descriptor, typeParameterList).typeResolver;
                // The child resolver resolves both the underlying type and the expanded type,
                // which are read with the version requirement table, passing false for each.
                descriptor.initialize(resolver.typeParameters(), resolver.resolve(AliasTypes.underlyingType(aliasProto, versionRequirementTable), false), resolver.resolve(AliasTypes.expandedType(aliasProto, versionRequirementTable), false));
                return descriptor;
            case 1:
                String uname = (String) this.captured;
                ConfigTree.Builder.Scope scope = (ConfigTree.Builder.Scope) p0;
                scope.getClass();
                // Records the captured name under ValueKinds.DEFAULT in the builder scope, then
                // returns Unit.
                scope.put(uname, ValueKinds.DEFAULT);
                return Unit.INSTANCE;
            default:
                Status status = (Status) this.captured;
                ClassDescriptor3 classDescriptor3 = (ClassDescriptor3) p0;
                // The class descriptor argument is only null-checked, so every call returns the
                // same captured status.
                classDescriptor3.getClass();
                return status;
        }
    }
}
