package unnamed;

public final class MiscHelpers2 implements FeatureManager.Callback, ModuleLoader.Listener {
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

   public static void throwIndexOutOfBounds(int size) {
      StringBuilder builder = new StringBuilder();
      builder.append("Index: ");
      builder.append(0);
      builder.append(", Size: ");
      builder.append(size);
      String message = builder.toString();
      throw new IndexOutOfBoundsException(message);
   }

   public static void dispatch(TrackEvent.Builder builder, EventSink sink) {
      TrackEvent event = new TrackEvent(builder);
      sink.send(event);
   }

   @Override
   public void onCompleted(boolean enabled) {
      if(enabled) {
         SdkFeature instance = SdkFeature.INSTANCE;
         if(!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(SdkFeature.class)) {
            try {
               if(!DeviceCapabilities.isSupported()) {
                  FeatureFallback.disable();
                  return;
               }

               SdkFeature.enabled.set(true);
               SdkFeature.start();
            } catch (Throwable e) {
               com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, SdkFeature.class);
            }

            return;
         }
      }

   }
}
