/*
 * Small media helpers: a fixed HDR bitmap config, an exception helper, and two callbacks, one
 * turning a TrackGroupArray into a Bundle and one notifying a player listener.
 */
package unnamed;

import androidx.media3.common.TrackGroup;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public final class ImageUtils implements LogTarget, androidx.media3.common.util.ListenerSet.Event {
    public static Bitmap.Config getHdrBitmapConfig() {
        return Bitmap.Config.RGBA_F16;
    }

    /**
     * Message is str followed by obj then obj2; this method always throws.
     */
    public static void throwIllegalState(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public Object apply(Object obj) {
        // Each track group is saved with toBundle into a parcelable list stored under
        // TrackGroupArray.KEY.
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        trackGroupArray.getClass();
        Bundle bundle = new Bundle();
        String str = TrackGroupArray.KEY;
        com.google.common.collect.ImmutableList groups = trackGroupArray.groups;
        ArrayList arrayList = new ArrayList(groups.d);
        ReadOnlyListIterator iterator = groups.listIterator(0);
        while (iterator.hasNext()) {
            arrayList.add(((TrackGroup) iterator.next()).toBundle());
        }
        bundle.putParcelableArrayList(str, arrayList);
        return bundle;
    }

    /**
     * Sends onStateChanged(1) to the listener it is given.
     */
    @Override
    public void invoke(Object obj) {
        ((PlayerApi.Listener) obj).onStateChanged(1);
    }
}
