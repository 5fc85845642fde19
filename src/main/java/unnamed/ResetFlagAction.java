/*
 * Callback that sets the captured MutableState flag to false each time it is invoked, then returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetFlagAction implements Function0 {
   public final MutableState flag;

   public ResetFlagAction(MutableState flag) {
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      this.flag.setValue(Boolean.FALSE);
      return Unit.INSTANCE;
   }
}
