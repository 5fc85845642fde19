package unnamed;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import flipboard.service.PaginatorAdManager;

/**
 * Respond to ad taps for custom DFP ad formats.
 */
public final class DfpCustomClickListener implements NativeCustomFormatAd.OnCustomClickListener {

    // Joins the four parts into one message and throws it.
    public static void throwWithMessage(String prefix, Object first, Object second, Object third) {
        // Always throws IllegalStateException; it never returns normally, so a call can stand as the last
        // statement of a path that must not continue.
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    /**
     * Only logs the tap when the ad logger is enabled; the click is not handled any further here.
     */
    @Override
    public void onCustomClick(NativeCustomFormatAd ad, String assetName) {
        Logger log = PaginatorAdManager.log;
        if (log.enabled) {
            // The root logger uses the bare tag, while other loggers add ": " and their prefix to
            // it.
            Log.d(log == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", log.name), "DFP tap on custom template, label: ".concat(assetName));
        }
    }
}
