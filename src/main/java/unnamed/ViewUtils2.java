/*
 * Small view and window helpers. They size a status-bar spacer and pad a view from window insets,
 * convert dp to pixels, detect large screens from the configuration, and turn a file chooser
 * result into a URI array.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebChromeClient;

import java.util.ArrayList;

public final class ViewUtils2 {

    public static WindowInsets applyStatusBarInsets(View target, WindowInsets insets) {
        Insets inset = insets.getInsets(WindowInsets.Type.statusBars());
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Makes the view exactly as tall as the status bar's top inset. The insets are then
        // returned consumed, so they are not passed further down.
        lp.height = inset.top;
        target.setLayoutParams(lp);
        return insets.consumeSystemWindowInsets();
    }

    public static void applyPaddingInsets(View target, WindowInsets insets) {
        Insets inset = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.ime());
        // Uses the combined insets of the system bars, display cutout and keyboard. Top padding is
        // always set to 0.
        target.setPadding(inset.left, 0, inset.right, inset.bottom);
    }

    public static int dpToPx(int dp, Context context) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        int screenLayout;
        try {
            screenLayout = context.getResources().getConfiguration().screenLayout;
        } catch (Exception e) {
            ApiUtils.logError("ViewUtil", "Error checking device type", e);
            // If the configuration cannot be read, the device is treated as not a tablet.
            return false;
        }
        // The low four bits hold the screen size class. Values of 3 and above are the large and
        // xlarge classes.
        return (screenLayout & 15) >= 3;
    }

    public static Uri[] parseFileChooserResult(int resultCode, Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getClipData() == null) {
            // Without clip data, the platform's parseResult handles the result code and the single
            // data URI.
            return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
        ClipData clipData = data.getClipData();
        if (clipData == null) {
            return new Uri[0];
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Items without a URI are skipped, so the array can be shorter than the clip's item count.
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris.toArray(new Uri[0]);
    }
}
