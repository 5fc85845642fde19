/*
 * Media browser search result that forwards the outcome to a ResultSink. It sends code -1 with no
 * data when the result is cancelled or no list arrives, and otherwise sends code 0 with a Bundle
 * that holds the items as a Parcelable array under "search_results".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

public final class SearchResultCallback extends BrowseService.Result {
    public final ResultSink result;

    public SearchResultCallback(Object obj, ResultSink result) {
        super(obj);
        this.result = result;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void onResultSent(Object items) {
        List<MediaBrowserCompat.MediaItem> mediaItems = (List<MediaBrowserCompat.MediaItem>) items;
        ResultSink result = this.result;
        // Bit 4 of the inherited flags field marks the result as cancelled.
        boolean cancelled = (flags & 4) != 0;

        if (cancelled || mediaItems == null) {
            result.send(-1, null);
            return;
        }

        Bundle sharePath = new Bundle();
        // The items go through ParcelLists.copy with the MediaItem creator before being placed in
        // the bundle.
        List list = ParcelLists.copy(mediaItems, MediaBrowserCompat.MediaItem.CREATOR);
        Parcelable[] array = (Parcelable[]) list.toArray(new MediaBrowserCompat.MediaItem[0]);
        sharePath.putParcelableArray("search_results", array);
        result.send(0, sharePath);

    }
}
