/*
 * Composable callback that draws the stored icon through the stored renderer, passing flags built
 * from a fixed constant.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.drawable.Icon;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class IconUpdateFunction implements Function2 {
   public final IconRenderer renderer;
   public final Icon icon;

   public IconUpdateFunction(IconRenderer renderer, Icon icon, int changed) {
      this.renderer = renderer;
      this.icon = icon;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer)first;
      ((Integer)second).intValue();
      // The flags come from the constant 49 alone, not from the second argument, which is only
      // unboxed.
      int flags = RecomposeScopeImplKt.updateChangedFlags(49);
      this.renderer.drawIcon(this.icon, composer, flags);
      return Unit.INSTANCE;
   }
}
