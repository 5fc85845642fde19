/*
 * Recomposes ReactionRow for a stored tag and returns Unit. It ignores the passed changed flags
 * and derives fresh ones from 1; the constructor's flags argument is not kept.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class StringArgInvoker implements Function2 {
   public final String tag;

   public StringArgInvoker(String tag, int flags) {
      this.tag = tag;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();

      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
      ReactionRowKt.ReactionRow(this.tag, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
