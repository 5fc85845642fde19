/*
 * Read-only view of a declared type parameter that exposes its position, bounds, variance,
 * reification and nullability, and narrows the containing declaration to DeclarationContainer.
 */
package unnamed;

import java.util.List;

public interface TypeParameter extends Classifier, TypeHolder {
    NodeFactory2 getVariance();

    boolean isReified();

    TypeParameter getOriginal();

    int getIndex();

    List<KotlinType> getUpperBounds();

    @Override
    DeclarationContainer getContainingDeclaration();

    SimpleType getDefaultType();

    boolean isNullable();
}
