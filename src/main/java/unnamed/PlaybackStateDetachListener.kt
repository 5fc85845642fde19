/*
 * Same forwarding as the attach listener: the receiver is cast to VideoIndicatorViewHolder, and
 * the id and flag are passed on to updatePlaybackIcon.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

public class PlaybackStateDetachListener(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<String?, Boolean, Any?> {
    public override fun invoke(p1: String?, p2: Boolean) {
        VideoIndicatorViewHolder.updatePlaybackIcon(this.receiver as VideoIndicatorViewHolder, p1, p2)
    }
}
