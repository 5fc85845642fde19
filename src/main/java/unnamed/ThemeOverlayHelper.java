/*
 * Builds the context a view should inflate with, so that a material theme overlay named in its
 * attributes or default style takes effect. wrapWithOverlay reads the overlay id. It returns the
 * context unchanged when there is none or when the context is already wrapped with it. Otherwise
 * it wraps the context in that overlay and layers on the styles from any extra attributes, then
 * the view's own theme attribute. wrap does the same with no extra attributes.
 */
package unnamed;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;

public final class ThemeOverlayHelper {
    /**
     * Read by index below: index 0 is the platform theme attribute and index 1 is the AppCompat
     * one, so the order matters.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return wrapWithOverlay(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes,
            int[] styleAttrIds) {
        int[] overlayIds = new int[1];
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        overlayIds[0] = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        int overlayId = overlayIds[0];
        // Example: a context that is already a wrapper with this overlay's id is returned as it
        // is, so the same overlay is not stacked twice.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
        if (overlayId == 0 || alreadyWrapped) {
            return context;
        }
        ContextThemeWrapper wrapped = new ContextThemeWrapper(context, overlayId);
        int length = styleAttrIds.length;
        int[] styleIds = new int[length];
        if (styleAttrIds.length > 0) {
            // Style ids are read from the original context's attributes. An attribute that is not
            // set gives 0 and is skipped below.
            TypedArray styleArray = context.obtainStyledAttributes(attributeSet, styleAttrIds, defStyleAttr, defStyleRes);
            for (int index = 0; index < styleAttrIds.length; index++) {
                styleIds[index] = styleArray.getResourceId(index, 0);
            }
            styleArray.recycle();
        }
        for (int index = 0; index < length; index++) {
            int styleId = styleIds[index];
            if (styleId != 0) {
                // Styles are applied with force true, in array order, so a later id overrides
                // values set by an earlier one.
                wrapped.getTheme().applyStyle(styleId, true);
            }
        }
        // Read with no default style, so only the attribute set and the context's theme supply
        // these values.
        TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int themeId = themeArray.getResourceId(0, 0);
        int appCompatThemeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme wins over the AppCompat theme attribute
        if (themeId == 0) {
            themeId = appCompatThemeId;
        }
        // Applied last, so the view's theme attribute overrides both the overlay and the extra
        // styles.
        if (themeId != 0) {
            wrapped.getTheme().applyStyle(themeId, true);
        }
        return wrapped;
    }
}
