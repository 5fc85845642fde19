/*
 * One click listener that serves three actions chosen by type, casting target to whatever each
 * action needs. Type 0 expects a feed ad item, type 1 an empty-content view, and any other type a
 * player control view. If target and type do not match, the click ends in a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;

import flipboard.gui.NoContentView;
import flipboard.model.FeedItem;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;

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
                // Reports the click with the item's tracking URLs and its ad object.
                PaginatorAdManager.logAdClick(item.getClickTrackingUrls(), item.getFlintAd());
                return;
            }
            case 1: {
                View contentView = (NoContentView) target;
                Context context = contentView.getContext();
                FlipboardManager manager = FlipboardManager.instance;
                manager.getClass();
                // Opens the find-people screen from the view's own context for the current user's
                // uid, tagged with the source "flip_feed".
                IntentFactory.openFindPeople(context, manager.getCurrentUser().uid, "flip_feed");
                return;
            }
            default: {
                PlayerControlView controlView = (PlayerControlView) target;
                Player player = controlView.getPlayer();
                // Without a player, or when command 29 is unavailable, nothing changes and the
                // controls stay visible.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters settings = player.getTrackSelectionParameters();
                    // Drops overrides of track type 3 and clears the preferred text language, role
                    // flags and ignored selection flags, leaving other settings untouched. The
                    // controls are hidden only after this is applied.
                    player.setTrackSelectionParameters(settings.buildUpon().clearOverridesOfType(3).setPreferredTextLanguage(null).setPreferredTextRoleFlags(0).setIgnoredTextSelectionFlags(0).build());
                    controlView.hide();
                }
                return;
            }
        }
    }
}
