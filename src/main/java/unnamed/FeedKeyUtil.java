/*
 * Static feed-screen helpers that share no state with each other. Several of them read the manager
 * singleton's instance, so that instance must exist before they run.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import flipboard.core.R;
import flipboard.gui.FLChameleonImageView;
import flipboard.model.FeedItem;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FeedKeyUtil {

    /**
     * Reports a RuntimeException to the crash reporter when called off the main thread but does
     * not throw, so the caller keeps running.
     */
    public static void checkUiThread(String methodName) {
        if (!FlipboardManager.instance.isMainThread()) {
            CrashReporter.report(null, new RuntimeException("checkUIThread failed"));
        }
    }

    /** Returns 1 for Arabic and Persian, 0 otherwise. */
    public static int isRtlLanguage(String lang) {
        // Matches by prefix, so tags such as "ar-EG" or "fa_IR" give 1, and null gives 0.
        if (lang != null && (lang.startsWith("ar") || lang.startsWith("fa"))) {
            return 1;
        }
        return 0;
    }

    public static String buildUserAgent(String packageName) {
        String userAgent = StringFormatter.format("%s Flipboard/%s", packageName, FlipboardManager.instance.appVersion.getValue());
        // The ", Android" suffix is added only when "Android" appears nowhere in the formatted
        // string, including inside the package name.
        if (!userAgent.contains("Android")) {
            userAgent = userAgent + ", Android";
        }
        return userAgent;
    }

    public static String stripAuthPrefix(String key) {
        // Drops the five characters of "auth/", so "auth/abc" becomes "abc". Null and keys without
        // the prefix come back unchanged.
        return (key == null || !key.startsWith("auth/")) ? key : key.substring(5);
    }

    public static void styleChameleonImageView(FLChameleonImageView view, boolean white) {
        Context context = view.getContext();
        // The unchecked colour is white or the theme's buttonDefault attribute. The checked colour
        // is always brand red.
        int defaultColor = white ? ContextCompat.getColor(context, R.color.white) : ThemeUtils.getThemeAttrColor(R.attr.buttonDefault, context);
        int primaryColor = ContextCompat.getColor(context, R.color.brand_red);
        view.setDefaultColor(defaultColor);
        view.setHasDefaultColor(true);
        view.setCheckedColor(primaryColor);
        view.setHasPressedColor(false);
        view.setHasCheckedPressedColor(false);
        // applyColors runs after all the colour setters so it picks them up, and the view then
        // starts unchecked.
        view.applyColors();
        view.setChecked(false);
    }

    public static void showSnackbar(View view, Context context, int stringRes) {
        Snackbar.make(view, context.getString(stringRes), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Tries each source in order and returns the first non-null target: the item, the section's
     * meta, the current user's magazine with the section's remote id, and last the first
     * referred-by item. section must be non-null, while feedItem may be null.
     */
    public static String getMagazineTarget2(FeedItem feedItem, Section section) {
        String magazineTarget = feedItem != null ? feedItem.getMagazineTarget() : null;
        if (magazineTarget == null) {
            magazineTarget = section.meta.getMagazineTarget();
        }
        if (magazineTarget == null) {
            Magazine magazine = FlipboardManager.instance.getCurrentUser().findMagazineByRemoteId(section.tocSection.getRemoteid());
            if (magazine != null) {
                magazineTarget = magazine.magazineTarget;
            }
        }
        if (magazineTarget == null && feedItem != null && feedItem.hasReferredByItems()) {
            // Only the first referred-by item is checked, and its target is returned even when it
            // is null.
            return feedItem.getReferredByItems().get(0).getMagazineTarget();
        }
        return magazineTarget;
    }

    public static void saveBitmapAsJpeg(Bitmap bitmap, File targetFile) {
        try {
            OutputStream out = new FileOutputStream(targetFile);
            try {
                // Writes JPEG at quality 80. The stream is closed in finally even when compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write and close failures are logged, not rethrown, so the caller cannot tell whether
            // the file was written.
            Logger.main.error(e);
        }
    }
}
