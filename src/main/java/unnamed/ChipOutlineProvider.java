/*
 * Gives the view the outline of the chip's drawable, so elevation shadows and outline clipping
 * follow the chip's shape.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Drawable drawable = this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // With no chip drawable the outline is made fully transparent, so no shadow is drawn.
            outline.setAlpha(0.0f);
        }
    }
}
