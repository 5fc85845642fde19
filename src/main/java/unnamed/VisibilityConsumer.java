package unnamed;

import android.view.View;

import flipboard.gui.section.item.ImageItemViewPhone;

/**
 * Serves two roles on the same target: toggling an image item's indicator and transforming a
 * session request.
 */
public final class VisibilityConsumer implements Consumer2, FutureTransform {
    public final Object target;

    public VisibilityConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        ImageItemViewPhone imageItemViewPhone = (ImageItemViewPhone) this.target;
        // True shows the indicator (VISIBLE 0), false hides it completely (GONE 8).
        boolean visible = (Boolean) obj;
        View indicator = imageItemViewPhone.indicatorView;
        if (visible) {
            indicator.setVisibility(0);
            return;
        }
        indicator.setVisibility(8);
    }

    @Override
    public PendingFuture apply(Object obj) {
        return androidx.media3.session.p.l((androidx.media3.session.p) this.target, (ControllerRequest) obj);
    }
}
