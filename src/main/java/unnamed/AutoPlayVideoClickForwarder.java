/*
 * Forwards every click it receives to the video item view by calling performClick. The view's own
 * click listener and handling then run as if the view itself had been tapped.
 */
package unnamed;

import android.view.View;

/**
 * Click Forwarder to Forward Click Events to {@code AutoPlayVideoItemView}.
 */
public final class AutoPlayVideoClickForwarder implements View.OnClickListener {

    /**
     * Target view that receives each click.
     */
    public final AutoPlayVideoItemView autoPlayVideoItemView;

    public AutoPlayVideoClickForwarder(AutoPlayVideoItemView autoPlayVideoItemView) {
        this.autoPlayVideoItemView = autoPlayVideoItemView;
    }

    @Override
    public final void onClick(View v) {
        // Clicks on any view using this listener run the target's click handling.
        autoPlayVideoItemView.performClick();
    }
}
