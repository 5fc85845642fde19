/*
 * Ad custom-click callback that logs the tapped asset name at debug level through the paginator ad
 * logger, and only when that logger is enabled. The static helper is separate from the callback
 * and only casts an object to MeasurementManager.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import flipboard.service.PaginatorAdManager;

public final class CustomClickListener implements NativeCustomFormatAd.OnCustomClickListener {
    public static MeasurementManager asMeasurementManager(Object manager) {
        return (MeasurementManager) manager;
    }

    @Override
    public void onCustomClick(NativeCustomFormatAd nativeCustomFormatAd, String assetName) {
        // Both arguments are null-checked first, so a null ad or a null asset name throws before
        // anything is logged.
        nativeCustomFormatAd.getClass();
        assetName.getClass();
        Logger logger = PaginatorAdManager.log;
        logger.getClass();
        if (logger.enabled) {
            String str;
            // The main logger uses the bare tag, and any other logger appends its own name, giving
            // TAG + ": " + name.
            if (logger == Logger.main) {
                str = Logger.TAG;
            } else {
                str = Logger.TAG + ": " + logger.name;
            }
            Log.d(str, "DFP tap on custom template, label: ".concat(assetName));
        }
    }
}
