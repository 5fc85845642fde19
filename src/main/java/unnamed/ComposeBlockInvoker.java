/*
 * Calls the FilterSections composable again with the captured key, state, offset, length and items
 * whenever Compose restarts this scope, and returns Unit as Function2 requires.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ComposeBlockInvoker implements Function2 {
   public final int key;
   public final FilterSectionsState state;
   public final int offset;
   public final int length;
   public final List items;

   public ComposeBlockInvoker(int key, FilterSectionsState state, int offset, int length, List items, int flags) {
      this.key = key;
      this.state = state;
      this.offset = offset;
      this.length = length;
      this.items = items;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The changed flags come from a fixed constant passed through updateChangedFlags, so each
      // restart hands FilterSections the same mask whatever changedArg holds.
      int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
      int key = this.key;
      FilterSectionsState state = this.state;
      ComposeSectionsKt.FilterSections(key, state, this.offset, this.length, this.items, composer, changed);
      return Unit.INSTANCE;
   }
}
