/*
 * One Function1 class that serves three fixed roles, chosen by kind. CLASS_FUNCTION turns a Java
 * Class into a type built from its classifier with two empty lists, false and null. ENTRY_FUNCTION
 * maps any annotation value to an empty string. PREDICATE_FUNCTION tests whether a declaration's
 * containing classifier matches WellKnownNames.MARKER.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFunction3 implements Function1 {
    public static final SwitchFunction3 CLASS_FUNCTION = new SwitchFunction3(0);
    public static final SwitchFunction3 ENTRY_FUNCTION = new SwitchFunction3(1);
    public static final SwitchFunction3 PREDICATE_FUNCTION = new SwitchFunction3(2);
    public final int kind;

    public SwitchFunction3(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 or 1 falls through to the predicate branch.
        switch (this.kind) {
            case 0:
                Class clazz = (Class) obj;
                ReflectionCache reflectionCache = ClassReflection.cache;
                clazz.getClass();
                return TypeFactory.createType(ClassReflection.classifierFor(clazz), EmptyList.INSTANCE, false, EmptyList.INSTANCE, null);
            case 1:
                AnnotationValue it = (AnnotationValue) obj;
                int i = AnnotationDefaults.defaultFlags;
                return "";
            default:
                Boolean result = Boolean.FALSE;
                DeclaredClassifier classifier = ((ModifierBase) obj).getContainingDeclaration().getClassifier();
                // A missing classifier yields false. Otherwise the short name is compared first
                // and the fully qualified name only when it matches, so a short-name mismatch
                // skips fqNameOf.
                if (classifier != null) {
                    Name name = classifier.getName();
                    FeedEntry feedEntry = WellKnownNames.MARKER;
                    result = Boolean.valueOf(Intrinsics.areEqual(name, feedEntry.fqName.shortName()) && Intrinsics.areEqual(Descriptors.fqNameOf(classifier), feedEntry));
                }
                return result;
        }
    }
}
