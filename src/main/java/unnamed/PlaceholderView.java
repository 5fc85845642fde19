/*
 * A View with only a context constructor and no custom behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PlaceholderView extends View {
   public PlaceholderView(Context context) {
      super(context);
   }
}
