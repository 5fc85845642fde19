/*
 * Function reference bound to a VideoIndicatorViewHolder. Invoking it with an item id and a
 * playing flag forwards both to updatePlaybackIcon, so a receiver of any other type fails the
 * cast.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

public class PlaybackStateAttachListener(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<String?, Boolean, Any?> {
    public override fun invoke(p1: String?, p2: Boolean) {
        VideoIndicatorViewHolder.updatePlaybackIcon(this.receiver as VideoIndicatorViewHolder, p1, p2)
    }
}
