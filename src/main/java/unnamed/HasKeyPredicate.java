/*
 * Predicate that null-checks its Scope argument but otherwise ignores it, returning whether
 * Registry.entries holds the key of the stored item.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class HasKeyPredicate implements Function1 {
   public final ScopedItem item;

   public HasKeyPredicate(ScopedItem item) {
      this.item = item;
   }

   @Override
   public final Object invoke(Object value) {
      Scope scope = (Scope)value;
      scope.getClass();
      return Boolean.valueOf(Registry.entries.containsKey(Keys.keyOf(this.item)));
   }
}
