/*
 * Holds an owner object and an integer kind that chooses how listener events are dispatched: kind
 * 1 passes a player state to an analytics listener, and any other kind passes the session's
 * setting value to a player-events listener. When used as a preference click handler, the owner
 * must be a Context; it reads the stored link setting and opens it when it is not blank.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

public final class DispatchAction2 implements Preference.OnPreferenceClickListener, androidx.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object owner;

    /**
     * The event time is not kept; this constructor always sets kind 1 with the given player state
     * as owner.
     */
    public DispatchAction2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, PlayerState eventCh) {
        this.kind = 1;
        this.owner = eventCh;
    }

    public DispatchAction2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = (Context) owner;
        SettingsStore.Companion companion = SettingsStore.Companion;
        // Reads the first delegated property of the settings companion, which is the link value.
        String link = SettingsStore.linkSetting.getValue(companion, SettingsStore.Companion.$$delegatedProperties[0]);
        if (link != null) {
            // A blank link becomes null, so nothing is opened for empty or whitespace-only values.
            String sourceUrl = ComposeUtilsKt.nullIfBlank(link);
            if (sourceUrl != null)
            UrlOpener.open(context, sourceUrl, null);
        }
        // Reports the click as handled even when no link was opened.
        return true;
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 1: {
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).onPlayerStateEvent((PlayerState) owner);
                break;
            }
            default: {
                ((PlayerEvents.Listener) listener).onSettingChanged(((androidx.media3.session.e0) owner).B);
            }
        }
    }
}
