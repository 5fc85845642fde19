package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.VideoController;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

public final class ControlClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Its concrete type must match kind: a ConstructedNativeAdView for kind 0, otherwise a
     * FlipboardActivity, or the casts in onClick throw ClassCastException.
     */
    public final KeyEvent.Callback target;
    public final Object arg;

    public ControlClickListener(KeyEvent.Callback callback, Object obj, int i) {
        this.kind = i;
        this.target = callback;
        this.arg = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConstructedNativeAdView constructedNativeAdView = (ConstructedNativeAdView) this.target;
                VideoController videoController = (VideoController) this.arg;
                ImageView imageView = constructedNativeAdView.muteButton;
                Context context = constructedNativeAdView.getContext();
                // The icon is picked from the state before toggling: a muted video shows
                // ic_sound_on and is then unmuted, and an unmuted one shows ic_sound_off and is
                // then muted.
                imageView.setImageDrawable(ContextCompat.getDrawable(context, videoController.isMuted() ? R.drawable.ic_sound_on : R.drawable.ic_sound_off));
                videoController.mute(!videoController.isMuted());
                break;
            default:
                FlipboardActivity flipboardActivity = (FlipboardActivity) this.target;
                String str = (String) this.arg;
                Location location = LocationHelper.INSTANCE.getLastKnownLocation();
                // The string argument is passed unchanged as the second parameter.
                LocationHelper.INSTANCE.fetchNearbyTopics(flipboardActivity, str);
                break;
        }
    }
}
