/*
 * Clears out a cover page's container once a fade animation ends, keeping only its last child.
 * Start and repeat events do nothing.
 */
package flipboard.gui.toc;

import android.view.View;
import android.view.animation.Animation;

import flipboard.service.FlipboardManager;

/**
 * listener for coverpage fade animations
 */
public final class CoverPageFadeListener implements Animation.AnimationListener {
    public final CoverPage coverPage;

    public CoverPageFadeListener(CoverPage cp) {
        coverPage = cp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The cleanup is posted to FlipboardManager's main handler, so it runs later, outside this
        // animation callback, rather than during it.
        FlipboardManager.instance.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CoverPage.log.debug("fade STOP");
                // Views are removed from index 0 until one remains, so the child at the highest
                // index survives. With zero or one child nothing happens. Each removed view has
                // its animation cleared and is hidden before removal.
                while (coverPage.getContainer().getChildCount() > 1) {
                    View childAt = coverPage.getContainer().getChildAt(0);
                    childAt.clearAnimation();
                    childAt.setVisibility(View.INVISIBLE);
                    coverPage.getContainer().removeView(childAt);
                }
            }
        });
    }
}
