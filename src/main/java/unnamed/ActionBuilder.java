/*
 * Holds the data for one notification action: icon, title, intent, extras and remote inputs. The
 * full constructor stores the values as given, shortens an over-long title, and sets both enabled
 * and allowGeneratedReplies to true. The three-argument constructor passes a new empty Bundle and
 * null remote inputs to it.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class ActionBuilder {
    public final PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public IconCompat icon;
    @Deprecated
    public int iconResId;
    public final Bundle extras;
    public final boolean enabled;
    public final CharSequence title;
    public final RemoteInputHelper[] remoteInputs;

    public ActionBuilder(IconCompat iconCompat,
                         CharSequence charSequence,
                         PendingIntent pendingIntent,
                         Bundle bundle,
                         RemoteInputHelper[] remoteInputs) {
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        // The deprecated int field is filled only for a non-null icon whose type is 2 (a resource);
        // otherwise it stays 0.
        if (iconCompat != null && iconCompat.getType() == 2) {
            this.iconResId = iconCompat.getResId();
        }
        // A title longer than 5120 characters keeps only its first 5120, so a 6000-character title
        // is stored as 5120 characters; a null or shorter title is stored as is.
        this.title = charSequence != null && charSequence.length() > 5120 ? charSequence.subSequence(0, 5120) : charSequence;
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.remoteInputs = remoteInputs;
        this.enabled = true;
        this.allowGeneratedReplies = true;
    }

    public ActionBuilder(IconCompat iconCompat, CharSequence charSequence, PendingIntent pendingIntent) {
        // Each action built here gets its own new Bundle, so no two actions share extras.
        this(iconCompat, charSequence, pendingIntent, new Bundle(), null);
    }
}
