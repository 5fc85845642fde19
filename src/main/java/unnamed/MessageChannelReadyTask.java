/*
 * Runnable that delivers the stored extras to the owner's message-channel callback; owner.callback
 * is read when the task runs, not when it is constructed.
 */
package unnamed;

import android.os.Bundle;

public final class MessageChannelReadyTask implements Runnable {
    public final Bundle extras;
    public final ChannelOwner owner;

    public MessageChannelReadyTask(ChannelOwner owner, Bundle extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.owner.callback.onMessageChannelReady(this.extras);
    }
}
