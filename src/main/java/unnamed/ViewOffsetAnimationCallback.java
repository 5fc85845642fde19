/*
 * Keeps a view visually in place while the IME animates the layout around it. The four callbacks
 * must run in order: onPrepare records the view's screen Y before the insets change, and onStart
 * measures how far layout moved it and translates it back by that amount. onProgress then eases
 * that translation to zero with the IME animation's interpolated fraction, and onEnd clears it.
 * offsetY depends on startY, and onProgress reads offsetY.
 */
package unnamed;



import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.animation.AnimationUtils;
import android.view.View;

import java.util.List;

public final class ViewOffsetAnimationCallback extends WindowInsetsAnimationCompat.Callback {
    public final int[] location;
    public final View view;
    public int offsetY;
    public int startY;

    public ViewOffsetAnimationCallback(View view) {
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        this.startY = location[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat indsets, List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat animation : runningAnimations) {
            // 8 is the IME inset type
            if ((animation.getTypeMask() & 8) != 0) {
                // Interpolates from offsetY to 0, so fraction 0 leaves the view at its old
                // position and fraction 1 at its new layout position. Only the first IME animation
                // found is used.
                this.view.setTranslationY(AnimationUtils.lerp(this.offsetY, 0, animation.getInterpolatedFraction()));
                break;
            }
        }
        return indsets;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        // For example, a view at Y 1500 before layout and 1200 after gives an offset of 300, so it
        // is still drawn at 1500. onProgress then moves that 300 down to 0.
        int i = this.startY - location[1];
        this.offsetY = i;
        view.setTranslationY(i);
        return bounds;
    }
}
