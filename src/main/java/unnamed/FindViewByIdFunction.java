/*
 * Maps a View and a boxed id to view.findViewById(id); a null view fails at getClass.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class FindViewByIdFunction implements Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      View view = (View)first;
      int id = ((Integer)second).intValue();
      view.getClass();
      return view.findViewById(id);
   }
}
