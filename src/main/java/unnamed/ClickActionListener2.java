package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.gui.NoContentView;
import flipboard.model.FeedItem;
import flipboard.service.AdManager2;
import flipboard.service.FlipboardManager;

/**
 * Three click handlers chosen by type. The target is cast per branch, so it must match the type.
 */
public final class ClickActionListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickActionListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                FeedItem item = (FeedItem) target;
                // The only effect of the click is logging it with the item's tracking URLs.
                AdManager2.logAdClick(item.getClickTrackingUrls(), item.getFlintAd());
                return;
            }
            case 1: {
                View contentView = (NoContentView) target;
                int mode = NoContentView.DEFAULT_MODE;
                Context context = contentView.getContext();
                FlipboardManager manager = FlipboardManager.instance;
                manager.getClass();
                // Opens find-people for the current user, tagged with the source "flip_feed".
                IntentFactory.openFindPeople(context, manager.getCurrentUser().uid, "flip_feed");
                return;
            }
            default: {
                androidx.media3.ui.c controlView = ((androidx.media3.ui.c.j) target).this$0$;
                PlaybackController player = controlView.M0;
                // Does nothing when there is no player or command 29 is not available.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionSettings settings = controlView.M0.getTrackSelectionSettings();
                    // Clears overrides of type 3 and resets text language, role and selection
                    // flags in one rebuilt settings object.
                    controlView.M0.setTrackSelectionSettings(settings.buildUpon().clearOverridesOfType(3).resetTextLanguage().resetTextRole().resetSelectionFlags().build());
                    controlView.N.dismiss();
                }
                return;
            }
        }
    }
}
