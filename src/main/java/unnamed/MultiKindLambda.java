/*
 * Kotlin Function1 whose action, and the types of its target and argument, depend on kind. Kind 0
 * tests a type against an owning declaration, and kind 1 maps a type parameter source to a lazily
 * resolved type parameter. Any other kind records a function signature on a builder. A target or
 * argument of the wrong type for its kind throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiKindLambda implements Function1 {
    public final int kind;
    public final Object target;

    public MultiKindLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                DeclarationRef owner = (DeclarationRef) this.target;
                TypeRef type = (UnwrappedTypeRef) obj;
                // A null type throws NullPointerException here, before any check.
                type.getClass();
                ClassifierRef classifier;
                // True for a non-error type whose classifier is a type parameter declared outside the owner.
                return Boolean.valueOf(!TypeChecks.isError(type)
                        && (classifier = type.getConstructor().getDeclaration()) instanceof TypeParameter
                        && !Intrinsics.areEqual(((TypeParameter) classifier).getContainingDeclaration(), owner));
            }
            case 1: {
                TypeParameterResolver resolver = (TypeParameterResolver) this.target;
                TypeParameterSource typeParameter = (TypeParameterSource) obj;
                typeParameter.getClass();
                LinkedHashMap indices = resolver.typeParameters;
                ConfigProvider configProvider = resolver.containingDeclaration;
                // Only type parameters registered in the resolver's map resolve; any other source
                // yields null.
                Integer index = (Integer) indices.get(typeParameter);
                if (index == null) {
                    return null;
                }
                ResolutionContext context = resolver.context;
                context.getClass();
                // The child context keeps the parent's components and qualifier defaults, uses
                // this resolver for nested lookups, and adds the containing declaration's
                // annotations.
                ResolutionContext child = ContextCopies.withAnnotations(new ResolutionContext(context.components, resolver, context.qualifierDefaults), configProvider.getAnnotations());
                // The final index is the resolver's offset plus the local index; for example,
                // offset 2 and map index 1 give 3.
                return new LazyTypeParameter(child, typeParameter, resolver.typeParameterOffset + index.intValue(), configProvider);
            }
            default: {
                String str = (String) this.target;
                SignatureSchema.ClassBuilder.FunctionBuilder builder = (SignatureSchema.ClassBuilder.FunctionBuilder) obj;
                builder.getClass();
                TypeQualifier[] firstQualifiers = new TypeQualifier[1];
                TypeQualifier[] secondQualifiers = new TypeQualifier[1];
                // Both one-element arrays hold FOR_PARAMETER, so the two parameters get the same
                // qualifiers.
                firstQualifiers[0] = secondQualifiers[0] = QualifierPresets.FOR_PARAMETER;
                // Records two parameters and then a return value, all of the type named by str.
                builder.parameter(str, secondQualifiers);
                builder.parameter(str, firstQualifiers);
                builder.returns(str, QualifierPresets.FOR_RETURN);
                return Unit.INSTANCE;
            }
        }
    }
}
