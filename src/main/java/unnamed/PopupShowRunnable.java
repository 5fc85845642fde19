/*
 * Runnable that shows a tooltip popup and then makes its content visible. It fades the content in
 * when animation is requested and the anchor view has been laid out; otherwise it shows the
 * content at once at full opacity. Visibility value 0 is View.VISIBLE.
 */
package unnamed;

import android.view.View;

public final class PopupShowRunnable implements Runnable {
    public final TooltipPopup owner;

    public PopupShowRunnable(TooltipPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TooltipPopup popup = this.owner;
        popup.popupWindow.showAtLocation(popup.contentView, 55, 0, 0);
        // A fade still stored from an earlier show is cancelled before the content state is set
        // again.
        if(popup.fadeAnimator != null) {
            popup.fadeAnimator.cancel();
        }

        if(popup.animateIn) {
            View anchor = popup.anchorView;
            if(anchor != null && anchor.isLaidOut()) {
                // Fade the content in once the anchor has been laid out
                popup.contentView.setAlpha(0.0f);
                ViewFadeAnimator animator = ViewAnimations.animate(popup.contentView);
                animator.alpha(1.0f);
                // The animator is stored on the popup so that a later show can cancel it, and the
                // end callback clears it again.
                popup.fadeAnimator = animator;
                animator.setListener(new FadeListener() {
                    @Override
                    public final void onAnimationStart() {
                        PopupShowRunnable.this.owner.contentView.setVisibility(0);
                    }

                    @Override
                    public final void onAnimationEnd() {
                        TooltipPopup shownPopup = PopupShowRunnable.this.owner;
                        shownPopup.contentView.setAlpha(1.0f);
                        // The listener is detached before the field is cleared, so this callback
                        // fires only once for this animator.
                        shownPopup.fadeAnimator.setListener(null);
                        shownPopup.fadeAnimator = null;
                    }
                });
                return;
            }
        }

        // Reached when animation is off or when the anchor is null or not yet laid out; the
        // content appears immediately.
        popup.contentView.setAlpha(1.0f);
        popup.contentView.setVisibility(0);
    }
}
