/*
 * Stateless function that maps a KotlinType to the classifier of its type head when that
 * classifier is a ClassDescriptor, and to null otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RootComponentLookup implements Function1 {
    /**
     * It has no fields, so the single shared instance is used for every call.
     */
    public static final RootComponentLookup INSTANCE;

    static {
        INSTANCE = new RootComponentLookup();
    }

    @Override
    public final Object invoke(Object argument) {
        KotlinType type = (KotlinType) argument;
        int mode = ResolverSettings.mode;
        Classifier classifier = type.getTypeHead().getClassifier();
        if (classifier instanceof ClassDescriptor) {
            return (ClassDescriptor) classifier;
        }
        return null;
    }
}
