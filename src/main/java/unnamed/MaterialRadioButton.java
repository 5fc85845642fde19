/*
 * Radio button that can tint its button with colours from the current theme.
 * setUseMaterialThemeColors installs a state-based tint list that is built once and cached in
 * tintList. onAttachedToWindow applies it again when the flag is on but no tint is set. Each row
 * of STATE_COLORS pairs with the colour at the same index.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatRadioButton;
import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    public static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * Rows cover enabled and checked, enabled and unchecked, disabled and checked, and disabled
     * and unchecked. A negative attribute means that state is absent.
     */
    public static final int[][] STATE_COLORS;

    static {
        STATE_COLORS = new int[][]{
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked}
        };
    }

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and reused after that, so theme changes made later do not update it.
        if (tintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, androidx.appcompat.R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[STATE_COLORS.length];
            // Each colour is layered over the surface colour. The activated colour is at full
            // strength when enabled and checked, on-surface at 0.54 when enabled and unchecked,
            // and on-surface at 0.38 for both disabled rows.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            tintList = new ColorStateList(STATE_COLORS, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the theme tint only when no tint is set, so a tint set elsewhere is left alone.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one not set by this class.
            setButtonTintList(null);
        }
    }
}
