/*
 * Click listener that closes the given local TV activity by calling finish on it when the view it
 * is attached to is clicked.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardLocalTvActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final FlipboardLocalTvActivity activity;

    public FinishOnClickListener(FlipboardLocalTvActivity flipboardLocalTvActivity) {
        this.activity = flipboardLocalTvActivity;
    }

    @Override
    public final void onClick(View view) {
        FlipboardLocalTvActivity.Companion companion = FlipboardLocalTvActivity.Companion;
        this.activity.finish();
    }
}
