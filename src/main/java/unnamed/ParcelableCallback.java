/*
 * Result adapter that writes a media item into a Parcel and passes the parcel to the wrapped
 * result handler; detach is forwarded to the wrapped result.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelableCallback extends BrowserService.Result {
    public final BrowserService.ResultWrapper handler;

    public ParcelableCallback(String parentId, BrowserService.ResultWrapper wrapper) {
        super(parentId);
        this.handler = wrapper;
    }

    @Override
    public final void detach() {
        this.handler.result.detach();
    }

    @Override
    public final void onResultSent(Object result) {
        BrowserClient.MediaItem item = (BrowserClient.MediaItem)result;
        BrowserService.ResultWrapper wrapper = this.handler;
        // A null item is forwarded as a null result, not as an empty parcel.
        if(item == null) {
            wrapper.sendResult(null);
        }
        else {
            // The parcel taken from the pool is handed to sendResult and is not recycled here.
            Parcel parcel = Parcel.obtain();
            item.writeToParcel(parcel, 0);
            wrapper.sendResult(parcel);
        }
    }
}
