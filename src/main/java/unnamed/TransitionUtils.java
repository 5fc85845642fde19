/*
 * Holds a flag for API level 28 and a helper that draws a Picture into a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;

public final class TransitionUtils {
   /**
    * True on API level 28 or higher, worked out once when the class loads.
    */
   public static final boolean isAtLeastP;

   static {
      boolean atLeastP;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         atLeastP = true;
      } else {
         atLeastP = false;
      }

      isAtLeastP = atLeastP;
   }

   public static final class PictureBitmap {
      public static Bitmap createBitmap(Picture picture) {
         // This createBitmap overload exists only from API 28, which isAtLeastP reports.
         return Bitmap.createBitmap(picture);
      }
   }
}
