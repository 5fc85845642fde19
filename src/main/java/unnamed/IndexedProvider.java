/*
 * On each invoke, supplies the entry at a fixed index of the density scope's current reference
 * list.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedProvider implements Function0 {
   public final DensityScope density;
   public final int index;

   public IndexedProvider(DensityScope density, int index) {
      this.density = density;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      return this.density.getReferences().get(this.index);
   }
}
