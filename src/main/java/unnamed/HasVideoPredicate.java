/*
 * Stateless predicate, shared through INSTANCE, that is true only when the modifier's containing
 * declaration descriptor is a TypeParameter whose owner is an OwnerType. A null descriptor gives
 * false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class HasVideoPredicate implements Function1 {
  public static final HasVideoPredicate INSTANCE = new HasVideoPredicate();

  @Override
  public final Object invoke(Object obj) {
    ModifierBase modifierBase = (ConcreteModifier) obj;
    modifierBase.getClass();
    Declaration containingDeclaration = modifierBase.getContainingDeclaration().getDescriptor();
    return containingDeclaration != null && (containingDeclaration instanceof TypeParameter) && (((TypeParameter) containingDeclaration).getOwner() instanceof OwnerType);
  }
}
