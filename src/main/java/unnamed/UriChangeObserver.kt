/*
 * Turns content URI change callbacks into Unit signals on a channel; trySend never suspends, and a
 * signal the channel refuses is dropped.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.Channel

class UriChangeObserver(val changes: Channel<Unit>, handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        changes.trySend(Unit)
    }
}
