/*
 * Holds one target object. As a window-insets listener it treats the target as an AppBarLayout and
 * refreshes the bar when the insets it keeps change. buildOutputDeviceInfo separately reports in
 * JSON whether a TV has no output device detected. The incoming insets are always returned
 * unchanged.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.app.UiModeManager;
import android.util.Log;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsetsAndOutputStatus implements OnApplyWindowInsetsListener {
   public final Object target;

   public InsetsAndOutputStatus(Object target) {
      this.target = target;
   }

   public JSONObject buildOutputDeviceInfo(View view) {
      boolean noOutputDevice = false;
      JSONObject info = ViewStateJson.build(0, 0, 0, 0);
      UiModeManager uiModeManager = UiModeHolder.uiModeManager;
      DeviceType deviceType;
      if (uiModeManager != null) {
         // Mode type 1 is UI_MODE_TYPE_NORMAL and 4 is UI_MODE_TYPE_TELEVISION. Any other mode, or
         // a missing UiModeManager, counts as OTHER, and so reports noOutputDevice false.
         int currentModeType = uiModeManager.getCurrentModeType();
         if (currentModeType == 1) {
            deviceType = DeviceType.MOBILE;
         } else if (currentModeType == 4) {
            deviceType = DeviceType.CTV;
         } else {
            deviceType = DeviceType.OTHER;
         }
      } else {
         deviceType = DeviceType.OTHER;
      }

      // only connected TVs report a real output device status
      OutputStatus status = deviceType != DeviceType.CTV ? OutputStatus.UNKNOWN : OutputStatusHolder.status;
      switch (status) {
      case NOT_DETECTED:
         noOutputDevice = true;
         break;
      default:
         break;
      }

      try {
         info.put("noOutputDevice", noOutputDevice);
         return info;
      } catch (JSONException e) {
         Log.e("OMIDLIB", "Error with setting output device status", e);
         return info;
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      AppBarLayout appBarLayout = (AppBarLayout)this.target;
      WindowInsetsCompat newInsets;
      if (appBarLayout.getFitsSystemWindows()) {
         newInsets = insets;
      } else {
         newInsets = null;
      }

      // When fitsSystemWindows is off the kept insets become null. The bar is updated and relaid
      // out only when this value differs from the stored one.
      if (!Objects.equals(appBarLayout.g, newInsets)) {
         appBarLayout.g = newInsets;
         boolean willNotDraw;
         // Drawing is enabled only when T is non-null and the top inset is positive; otherwise
         // setWillNotDraw(true) lets the view skip onDraw.
         if (appBarLayout.T != null && appBarLayout.getTopInset() > 0) {
            willNotDraw = false;
         } else {
            willNotDraw = true;
         }

         appBarLayout.setWillNotDraw(willNotDraw);
         appBarLayout.requestLayout();
      }

      return insets;
   }
}
