/*
 * Copies each frame of a float animation into the given progress drawable, and also into the app
 * bar's T drawable when that is a ProgressDrawable. It then calls a() on each entry of the app
 * bar's N and O lists so those listeners see the new state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBar;
    public final ProgressDrawable progressDrawable;

    public AppBarOffsetListener(AppBarLayout appBarLayout, ProgressDrawable progressDrawable) {
        this.appBar = appBarLayout;
        this.progressDrawable = progressDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int appBarConstant = AppBarLayout.a0;
        // The animator must produce Float values; anything else throws ClassCastException here.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        this.progressDrawable.setProgress(floatValue);
        AppBarLayout appBarLayout = this.appBar;
        Drawable drawable = appBarLayout.T;
        // A null T fails the instanceof test, so only a ProgressDrawable background is updated.
        if (drawable instanceof ProgressDrawable) {
            ((ProgressDrawable) drawable).setProgress(floatValue);
        }
        Iterator<AppBarLayout.e> offsetIterator = ((ArrayList<AppBarLayout.e>) appBarLayout.N).iterator();
        while (offsetIterator.hasNext()) {
            offsetIterator.next().a();
        }
        Iterator<AppBarLayout.f> liftIterator = appBarLayout.O.iterator();
        while (liftIterator.hasNext()) {
            liftIterator.next().a();
        }
    }
}
