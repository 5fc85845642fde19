/*
 * Composable callback that redraws an attribute icon using the attribute, time and change flags
 * captured when it was created.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SlotUpdater implements Function2 {
   public final int attribute;
   public final long timeMs;
   public final int changedFlags;

   public SlotUpdater(int attribute, long timeMs, int changedFlags) {
      this.attribute = attribute;
      this.timeMs = timeMs;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The flags actually passed on come from the captured value with bit 0 set, so a stored 6
      // becomes 7 before Flags.changed. The incoming changed argument is only unboxed and then
      // ignored.
      int flags = Flags.changed(this.changedFlags | 1);
      ThemedComposables.ShowAttributeIcon(this.attribute, this.timeMs, composer, flags);
      return Unit.INSTANCE;
   }
}
