/*
 * Animation listener that recolors an app bar while a ValueAnimator runs. On each frame it blends
 * the layout's S color with the default color of colorStates by the animated fraction and fills
 * tintTarget with the result. It tints the layout's T when its U matches originalTint, then calls
 * a() on the listeners held in the layout's N and O collections.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class AppBarColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList colorStates;
    public final Integer originalTint;
    public final ProgressDrawable tintTarget;

    public AppBarColorListener(AppBarLayout appBarLayout, ColorStateList colorStateList, ProgressDrawable progressDrawable, Integer num) {
        this.appBarLayout = appBarLayout;
        this.colorStates = colorStateList;
        this.tintTarget = progressDrawable;
        this.originalTint = num;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = this.appBarLayout;
        AbstractCollection collection = appBarLayout.O;
        ArrayList arrayList2 = appBarLayout.N;
        // The animated value must be a Float, or the cast throws ClassCastException.
        int color = ColorMixer.blend(((Float) valueAnimator.getAnimatedValue()).floatValue(), appBarLayout.S, this.colorStates.getDefaultColor());
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(color);
        ProgressDrawable progressDrawable = this.tintTarget;
        progressDrawable.setFillColor(colorStateListValueOf);
        if (appBarLayout.T != null) {
            Integer num = appBarLayout.U;
            // T is recolored only while U still equals the tint captured at construction; a null U
            // skips it.
            if (num != null && num.equals(this.originalTint)) {
                appBarLayout.T.setTint(color);
            }
        }
        if (!arrayList2.isEmpty()) {
            for (AppBarLayout.e listener : (ArrayList<AppBarLayout.e>) arrayList2) {
                // Entries of N are called only when the drawable's state has a fill color; the
                // check is repeated for each entry.
                if (progressDrawable.state.fillColor != null) {
                    listener.a();
                }
            }
        }
        // Entries of O are called on every frame with no condition.
        if (!collection.isEmpty()) {
            for (AppBarLayout.f listener : (AbstractCollection<AppBarLayout.f>) collection) {
                listener.a();
            }
        }
    }
}
