/*
 * Click handler for a track option. It replaces the player's override for the option's track type
 * with one built from the option's track group, applies the new parameters, reports the chosen
 * option to the listener, then dismisses listener.this$0.N.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;

import android.view.View;

public final class TrackSelectionClickListener implements View.OnClickListener {
    public final androidx.media3.ui.c.l listener;
    public final PlayerHost player;
    public final TrackGroup trackGroup;
    public final androidx.media3.ui.c.k selection;

    public TrackSelectionClickListener(androidx.media3.ui.c.l listener, PlayerHost player, TrackGroup trackGroup, androidx.media3.ui.c.k selection) {
        this.listener = listener;
        this.player = player;
        this.trackGroup = trackGroup;
        this.selection = selection;
    }

    @Override
    public final void onClick(View view) {
        boolean isCommandAvailable;
        PlayerHost player = this.player;
        isCommandAvailable = player.isCommandAvailable(29);
        // When command 29 is unavailable on the player, the click does nothing: parameters stay as
        // they were and nothing is dismissed.
        if (!isCommandAvailable) {
            return;
        }
        TrackSelectionParameters oldParameters = player.getTrackSelectionParameters();
        TrackSelectionParameters.Builder builder = oldParameters.buildUpon();
        androidx.media3.ui.c.k selection = this.selection;
        // The override is built from the clicked group with a one-element list holding
        // selection.b.
        com.google.common.collect.ImmutableList groups = com.google.common.collect.ImmutableList.of(selection.b);
        TrackGroup trackGroup = this.trackGroup;
        TrackSelection selectedTracks = new TrackSelection(trackGroup, groups);

        // Sets the override for this group's track type, replacing any other override for that
        // type, and re-enables the track type, so a type that was disabled plays again.
        TrackSelectionParameters newParameters = builder.setOverrideForType(selectedTracks).setTrackTypeDisabled(selection.a.b.c, false).build();

        // The parameters are applied before the listener is told and the dismissal runs, so the
        // player already holds the new override by then.
        player.setTrackSelectionParameters(newParameters);
        String overrideId = selection.c;
        androidx.media3.ui.c.l listener = this.listener;
        listener.s(overrideId);
        listener.this$0.N.dismiss();
    }
}
