/*
 * Serves as a component factory that hands its container to FirebaseSessionsRegistrar.b, and as an
 * enable listener that schedules a Facebook settings fetch. A static helper stores opaque RGB
 * colours in a caller-supplied map under a name, replacing any earlier entry.
 */
package unnamed;

import android.graphics.Color;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.HashMap;

public final class ColorPalette implements FeatureGate.Callback, ComponentFactory {
   public static void putColor(int r, int g, int b, HashMap<String, Integer> colorPalette, String name) {
      int color = Color.rgb(r, g, b);
      colorPalette.put(name, color);
   }

   @Override
   public Object getComponents(ComponentContainer container) {
      return FirebaseSessionsRegistrar.b(container);
   }

   @Override
   public void onEnabledChanged(boolean enabled) {
      if (enabled) {
         if (!FeatureManager.disabledFeatures.contains(FacebookSettings.class)) {
            try {
               try {
                  com.facebook.FacebookSdk.getExecutor().execute(new FacebookSettingsFetcher());
                  return;
               } catch (Exception e) {
                  // failures while scheduling the fetch are ignored
                  return;
               }
            } catch (Throwable e) {
               // Only Throwables that are not Exceptions, such as Errors, reach here, because the
               // inner catch takes every Exception.
               FeatureManager.markDisabled(FacebookSettings.class, e);
            }
         }
      }
   }
}
