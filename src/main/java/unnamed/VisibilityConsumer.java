/*
 * Sets the held image item's pinnedTag view to VISIBLE for true and GONE for false, casting the
 * stored target on each call.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.item.ImageItemViewPhone;

/**
 * Toggles an image item's pinned indicator.
 */
public final class VisibilityConsumer implements CheckedConsumer {
    public final Object target;

    public VisibilityConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        ImageItemViewPhone imageItemViewPhone = (ImageItemViewPhone) this.target;
        // Unboxing throws NullPointerException for a null value; GONE, unlike INVISIBLE, also
        // gives up the indicator's layout space.
        boolean visible = (Boolean) obj;
        View indicator = imageItemViewPhone.pinnedTag;
        if (visible) {
            indicator.setVisibility(View.VISIBLE);
            return;
        }
        indicator.setVisibility(View.GONE);
    }
}
