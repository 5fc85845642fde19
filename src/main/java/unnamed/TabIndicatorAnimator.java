/*
 * Animates a tab indicator drawable between two tabs by moving its left and right edges with
 * separate easing, while keeping the drawable's current top and bottom.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.a {
    // The edge leading the movement eases with sine, the trailing one with cosine.
    @Override // com.google.android.material.tabs.a
    public final void b(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF startRect = a(tabLayout, view);
        RectF endRect = a(tabLayout, view2);
        // For example, at f = 0.5 while moving right, the left fraction is 1 - cos(pi/4) ≈ 0.29
        // and the right fraction is sin(pi/4) ≈ 0.71, so the right edge runs ahead and the
        // indicator stretches; both fractions reach 1 at f = 1.
        float leftFraction = startRect.left < endRect.left ? (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d)) : (float) Math.sin((f * 3.141592653589793d) / 2.0d);
        float rightFraction = startRect.left < endRect.left ? (float) Math.sin((f * 3.141592653589793d) / 2.0d) : (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
        // The edges are truncated to int before lerp, so fractional pixel positions from the
        // RectFs are dropped.
        drawable.setBounds(AnimationUtils.lerp((int) startRect.left, (int) endRect.left, leftFraction), drawable.getBounds().top, AnimationUtils.lerp((int) startRect.right, (int) endRect.right, rightFraction), drawable.getBounds().bottom);
    }
}
