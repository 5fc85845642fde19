/*
 * Decides whether two type constructor references are equivalent: equal references match, and
 * otherwise both must declare type parameters that TypeParameterComparator judges equivalent under
 * the strict flag, using an equality function over the two resolvers.
 */
package unnamed;

public final class TypeEqualityChecker implements TypeChecking.EquivalenceCallback {
    public final boolean strict;
    public final Resolver leftResolver;
    public final Resolver rightResolver;

    public TypeEqualityChecker(Resolver leftResolver2, Resolver rightResolver2, boolean strict) {
        this.strict = strict;
        this.leftResolver = leftResolver2;
        this.rightResolver = rightResolver2;
    }

    @Override
    public final boolean areEquivalent(TypeConstructorRef first, TypeConstructorRef second) {
        // Calling getClass throws NullPointerException if either argument is null.
        first.getClass();
        second.getClass();
        if (first.equals(second)) {
            return true;
        }
        ClassifierRef firstDeclaration = first.getDeclaration();
        ClassifierRef secondDeclaration = second.getDeclaration();
        // Any other kind of declaration gives false.
        return (firstDeclaration instanceof TypeParameter) && (secondDeclaration instanceof TypeParameter) && TypeParameterComparator.INSTANCE.equivalent((TypeParameter) firstDeclaration, (TypeParameter) secondDeclaration, this.strict, new PairEqualityFunction(this.leftResolver, this.rightResolver));
    }
}
