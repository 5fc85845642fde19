/*
 * Small string helpers, plus a FeatureManager callback that enables in-app purchase auto logging
 * when the checked feature is on.
 */
package unnamed;

public final class MiscHelpers2 implements com.facebook.internal.FeatureManager.Callback {
   /**
    * Appends to the caller's builder and returns its whole content, earlier text included: an
    * empty builder with 3, 4, "(" and ", " gives "(3, 4".
    */
   public static String concat(int first, int second, String prefix, String separator, StringBuilder builder) {
      StringBuilder withPrefix = builder.append(prefix);
      withPrefix.append(first);
      StringBuilder withSeparator = builder.append(separator);
      withSeparator.append(second);
      return builder.toString();
   }

   public static String appendChar(StringBuilder builder, String text, char c) {
      StringBuilder withText = builder.append(text);
      withText.append(c);
      return builder.toString();
   }

   /**
    * Always throws; the message names index 0 and the given size, as "Index: 0, Size: 5" for size
    * 5.
    */
   public static void throwIndexOutOfBounds(int size) {
      StringBuilder builder = new StringBuilder();
      builder.append("Index: ");
      builder.append(0);
      builder.append(", Size: ");
      builder.append(size);
      String message = builder.toString();
      throw new IndexOutOfBoundsException(message);
   }

   @Override
   public void onCompleted(boolean enabled) {
      if(enabled) {
         com.facebook.appevents.iap.InAppPurchaseManager.enableAutoLogging();
      }
   }
}
