/*
 * Composable content lambda that renders the stored text through TextBasic.render with default
 * arguments.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class TextDrawFunction implements Function3 {
   public final String text;

   public TextDrawFunction(String text) {
      this.text = text;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      LayoutScope scope = (LayoutScope)first;
      Composer composer = (Composer)second;
      int changed = ((Integer)third).intValue();
      scope.getClass();
      // shouldExecute decides from the changed bits whether this call must run; when skipped,
      // skipToGroupEnd keeps the composer's group positions aligned.
      if(composer.shouldExecute((changed & 17) != 16, changed & 1)) {
         TextBasic.render(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
