/*
 * Stateless predicate, shared through INSTANCE, that is true only when a modifier's containing
 * declaration has a TypeAlias or TypeParameter classifier. A null classifier gives false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MediaFilter implements Function1 {
    public static final MediaFilter INSTANCE = new MediaFilter();

    @Override
    public final Object invoke(Object p1) {
        ModifierBase it = (ResolvedModifier) p1;
        Classifier caller = it.getContainingDeclaration().getClassifier();
        return caller != null && (caller instanceof TypeAlias || caller instanceof TypeParameter);
    }
}
