package unnamed;

import android.graphics.drawable.Icon;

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
      int flags = BitUtils.updateChangedFlags(49);
      this.renderer.drawIcon(this.icon, composer, flags);
      return Unit.INSTANCE;
   }
}
