/*
 * Kotlin function with two modes chosen by kind. Kind 0 checks a function declaration: it returns
 * null when the function is declared in Any, overrides a function declared in Any, or is a typed
 * equals in a value class. Otherwise it returns a message that asks for an equals override. Any
 * nonzero kind instead takes a Class and returns, as a Boolean, whether its simple name is empty.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EqualsOverrideChecker implements Function1 {
    /**
     * Shared instance for the declaration check, which is kind 0.
     */
    public static final EqualsOverrideChecker OVERRIDE_CHECK = new EqualsOverrideChecker(0);
    public final int kind;

    /**
     * Shared instance for the empty simple name test; in Java, anonymous classes have an empty
     * simple name.
     */
    public static final EqualsOverrideChecker EMPTY_NAME_CHECK = new EqualsOverrideChecker(1);

    public EqualsOverrideChecker(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object p) {
        final int kind = this.kind;
        if (kind != 0) {
            // Every nonzero kind takes this path, not only kind 1.
            return ((Class)p).getSimpleName().length() == 0;
        }
        final FunctionDescriptor function = (FunctionDescriptor)p;
        final OperatorChecks checks = OperatorChecks.PARTS;
        final Descriptor container = function.getContainingDeclaration();
        // This stays null on every accepting return, so a null result means the declaration
        // passes, and only the final path fills it.
        String s = null;
        // Declared in Any itself
        if (container instanceof ClassDescriptor) {
            final Name builtInsName = BuiltInChecks.BUILT_INS_NAME;
            if (BuiltInChecks.isClassNamed((ClassDescriptor)container, StandardNames.FqNames.anyName)) {
                return s;
            }
        }
        // Overrides a member of Any
        final Collection overridden = function.getOverriddenDescriptors();
        // An empty overridden set skips straight to the value class test. Otherwise the loop
        // accepts at the first overridden function whose container is Any.
        if (!overridden.isEmpty()) {
            for (final FunctionDescriptor overriddenFunction : (Iterable<FunctionDescriptor>)overridden) {
                final Descriptor overriddenContainer = overriddenFunction.getContainingDeclaration();
                if (overriddenContainer instanceof ClassDescriptor) {
                    final Name builtInsName = BuiltInChecks.BUILT_INS_NAME;
                    if (BuiltInChecks.isClassNamed((ClassDescriptor)overriddenContainer, StandardNames.FqNames.anyName)) {
                        return s;
                    }
                }
            }
        }
        // Typed equals declared in a value class
        final Descriptor declaration = function.getContainingDeclaration();
        ClassDescriptor valueClass;
        if (declaration instanceof ClassDescriptor) {
            valueClass = (ClassDescriptor)declaration;
        }
        else {
            valueClass = null;
        }
        if (valueClass != null) {
            // A class that isn't a value class is cleared to null, so the typed equals test below
            // is skipped and the message is built.
            if (!InlineClassUtils.isValueClass(valueClass)) {
                valueClass = null;
            }
            if (valueClass != null) {
                final ParameterizedType2 defaultType = valueClass.getDefaultType();
                if (defaultType != null) {
                    final ModifierBase classType = TypeUtils.starProjected(defaultType);
                    if (classType != null) {
                        final AbstractDescriptor returnType = function.getReturnType();
                        if (returnType != null && Intrinsics.areEqual(function.getName(), OperatorNames.EQUALS)) {
                            final Name builtInsName = BuiltInChecks.BUILT_INS_NAME;
                            // The typed form must return Boolean, or a type that isBooleanLike
                            // accepts, and must take exactly one value parameter.
                            if ((BuiltInChecks.isTypeNamed(returnType, StandardNames.FqNames.booleanName) || BuiltInChecks.isBooleanLike(returnType)) && function.getValueParameters().size() == 1) {
                                final AbstractDescriptor parameterType = ((ValueParameterDescriptor)function.getValueParameters().get(0)).getType();
                                // Both types are star-projected before they are compared, so type
                                // arguments are ignored. For a value class Box<T>, a parameter of
                                // type Box<String> matches Box<*>, provided the function has no
                                // type parameters and no extension receiver.
                                if (Intrinsics.areEqual(TypeUtils.starProjected(parameterType), classType) && function.getTypeParameters().isEmpty() && function.getExtensionReceiverParameter() == null) {
                                    return s;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The base text always asks for the Any override. A value class owner also gets the typed
        // alternative, which shows the owner's star-projected type as rendered by the default
        // renderer.
        final StringBuilder sb = new StringBuilder("must override ''equals()'' in Any");
        final Descriptor owner = function.getContainingDeclaration();
        if (InlineClassUtils.isValueClass(owner)) {
            final DescriptorRenderer renderer = DescriptorRenderers.DEFAULT;
            final ParameterizedType2 ownerType = ((ClassDescriptor)function.getContainingDeclaration()).getDefaultType();
            sb.append(" or define ''equals(other: " + renderer.renderType(TypeUtils.starProjected(ownerType)) + "): Boolean''");
        }
        s = sb.toString();
        return s;
    }
}
