/*
 * Reads the Material elevation-overlay theme attributes and the display density from a Context
 * once, and keeps them in final fields.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;

import com.google.android.material.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round(2.0 * 2.55) is Math.round(5.1), which is 5.
     */
    public static final int DEFAULT_ELEVATION = (int)Math.round((double)2.0F * 2.55);
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final float density;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        // If an attribute cannot be resolved, the flag falls back to false and each color falls
        // back to 0.
        boolean overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColorValue = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int accentColorValue = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColorValue = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display metrics scale factor, for example 2.0 on a screen with twice the
        // baseline density.
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.overlayColor = overlayColorValue;
        this.accentColor = accentColorValue;
        this.surfaceColor = surfaceColorValue;
        this.density = displayDensity;
    }
}
