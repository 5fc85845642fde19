/*
 * The activity starts from the context of the view given at construction, not of the view that the
 * callback reports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import flipboard.activities.AboutActivity;
import flipboard.preference.PartnerAdsPreferenceActivity;

/**
 * Opens the partner ads preferences when the view is long-clicked.
 */
public final class LongClickPrivacyListener implements View.OnLongClickListener {
    public final View view;

    public LongClickPrivacyListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View clickedView) {
        Context context = this.view.getContext();
        Intent intent = new Intent(context, PartnerAdsPreferenceActivity.class);
        // NEW_TASK lets the start succeed even when that context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning true consumes the long click.
        return true;
    }
}
