/*
 * Runnable that answers one media item request from a connected browser client. It finds the
 * client's connection record by the binder of its messenger. While onLoadItem runs, that record is
 * the service's current connection. Afterwards it requires that onLoadItem either sent or detached
 * the result before returning.
 */
package unnamed;

import android.os.IBinder;

public final class LoadMediaItemTask implements Runnable {
    public final MediaBrowserService.ServiceBinder connection;
    public final MediaBrowserService.ServiceCallbacks receiver;
    public final String mediaId;
    public final ResultReceiverCompat resultReceiver;

    public LoadMediaItemTask(MediaBrowserService.ServiceBinder serviceBinder, MediaBrowserService.ServiceCallbacks callbacks, String str, ResultReceiverCompat receiverCompat) {
        this.connection = serviceBinder;
        this.receiver = callbacks;
        this.mediaId = str;
        this.resultReceiver = receiverCompat;
    }

    @Override
    public final void run() {
        IBinder binder = this.receiver.messenger.getBinder();
        MediaBrowserService.ServiceBinder serviceBinder = this.connection;
        // Connection records are keyed by the client's binder, so a client that never registered
        // finds no record here.
        MediaBrowserService.ConnectionRecord connectionRecord = serviceBinder.this$0.connections.get(binder);
        String str = this.mediaId;
        if (connectionRecord == null) {
            // An unregistered client gets only a logged warning; no result is sent to its
            // receiver.
            LogHelper.warn("getMediaItem for callback that isn't registered id=", str, "MBServiceCompat");
            return;
        }
        MediaBrowserService service = serviceBinder.this$0;
        MediaBrowserService.Result<MediaBrowser.MediaItem> result = new LoadItemResult(str, this.resultReceiver);
        // currentConnection is set only around onLoadItem and then reset to null, so code inside
        // onLoadItem can tell which client asked.
        service.currentConnection = connectionRecord;
        service.onLoadItem(str, result);
        service.currentConnection = null;
        // isDone is true once sendResult or detach has been called. Otherwise an
        // IllegalStateException naming the media id is thrown.
        if (result.isDone()) {
            return;
        }
        Exceptions.throwIllegalState(Strings.concat("onLoadItem must call detach() or sendResult() before returning for id=", str));
    }
}
