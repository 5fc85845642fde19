/*
 * Delivers one media browser item back through a result callback. Normally the item is converted
 * into a compat MediaItem and sent under the "media_item" key with code 0. When the inherited
 * flags have the 2 bit set, code -1 is sent with no bundle instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

public final class MediaItemResult extends MediaBrowserServiceBase.Result {
    public final ResultCallback callback;

    public MediaItemResult(Object obj, ResultCallback callback) {
        super(obj);
        this.callback = callback;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void deliver(Object item2) {
        MediaBrowserBase.Item item = (MediaBrowserBase.Item) item2;
        if ((flags & 2) != 0) {
            callback.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", ParcelUtils.convert(item, MediaBrowserCompat.MediaItem.CREATOR));
        callback.send(0, bundle);
    }
}
