/*
 * Static helpers that resolve theme colors. Each lookup writes the attribute into one shared
 * single-slot array, obtains a TypedArray, and recycles it in finally, including on early returns.
 * A disabled color comes from the attribute's color state list when that list is stateful;
 * otherwise the base color's alpha is scaled by a float read from the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public final class ThemeUtils {
    /**
     * One TypedValue is created lazily per thread in getDisabledThemeAttrColor and reused on later
     * calls from that thread.
     */
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();
    /**
     * These fixed state arrays are passed to ColorStateList lookups.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * This single array is shared by every call and overwritten with the requested attribute each
     * time.
     */
    public static final int[] SINGLE_ATTR_BUFFER = new int[1];

    /**
     * Returns 0 when the theme has no color for the attribute, because 0 is the default passed to
     * getColor.
     */
    public static int getThemeAttrColor(int attr, Context context) {
        int[] attrs = SINGLE_ATTR_BUFFER;
        attrs[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, attrs);

        int result;
        try {
            result = a.getColor(0, 0);
        } finally {
            a.recycle();
        }

        return result;
    }

    /**
     * A stateful list wins. A missing or non-stateful list falls through to the alpha-scaling
     * path.
     */
    public static int getDisabledThemeAttrColor(int attr, Context context) {
        ColorStateList csl = getThemeAttrColorStateList(attr, context);
        if (csl != null) {
            boolean isStateful = csl.isStateful();
            if (isStateful) {
                int defValue = csl.getDefaultColor();
                int[] disabledStates = DISABLED_STATE_SET;
                // If no state in the list matches, the list's default color is returned.
                int disabledCsl = csl.getColorForState(disabledStates, defValue);
                return disabledCsl;
            }
        }

        TypedValue value = TL_TYPED_VALUE.get();
        if (value == null) {
            value = new TypedValue();
            TL_TYPED_VALUE.set(value);
        }

        int id = 16842803;
        // Resolves the attribute into the reused TypedValue so it can be read as a float
        // multiplier.
        context.getTheme().resolveAttribute(id, value, true);

        float alpha = value.getFloat();
        int baseColor = ThemeUtils.getThemeAttrColor(attr, context);
        // For example, for base color 0xFF202020 and a factor of 0.5, round(255 × 0.5) = 128,
        // which gives 0x80202020.
        return ColorUtils.setAlphaComponent(baseColor, Math.round((float) Color.alpha(baseColor) * alpha));
    }

    /**
     * A resource reference is tried first through AppCompatResources. If that fails or there is no
     * reference, the attribute's own list is used, which may be null when the attribute has no
     * value.
     */
    public static ColorStateList getThemeAttrColorStateList(int attr, Context context) {
        int[] attrs = SINGLE_ATTR_BUFFER;
        attrs[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, attrs);

        ColorStateList csl;
        try {
            boolean hasValue = a.hasValue(0);
            if (hasValue) {
                int resourceId = a.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList resourceCsl = AppCompatResources.getColorStateList(context, resourceId);
                    if (resourceCsl != null) {
                        return resourceCsl;
                    }
                }
            }

            csl = a.getColorStateList(0);
            return csl;
        } finally {
            a.recycle();
        }
    }

    /**
     * Only logs an error and never throws. The presence of windowActionBar is the test used for an
     * AppCompat theme.
     */
    public static void checkAppCompatTheme(Context context, View view) {
        int[] styleable = R.styleable.AppCompatTheme;
        TypedArray a = context.obtainStyledAttributes(styleable);

        try {
            boolean hasWindowActionBar = a.hasValue(R.styleable.AppCompatTheme_windowActionBar);
            if (!hasWindowActionBar) {
                String viewClass = String.valueOf(view.getClass());
                String errorMessage = "View " + viewClass + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).";
                Log.e("ThemeUtils", errorMessage);
            }
        } finally {
            a.recycle();
        }
    }
}
