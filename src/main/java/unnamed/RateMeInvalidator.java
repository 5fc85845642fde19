/*
 * Runnable that asks its held rate-me item view to redraw by invalidating it.
 */
package unnamed;

import flipboard.gui.section.item.RateMeItemView;

public final class RateMeInvalidator implements Runnable {
    public final RateMeItemView view;

    public RateMeInvalidator(RateMeItemView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
