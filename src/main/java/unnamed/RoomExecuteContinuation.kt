/*
 * Keeps the state of CompanionRoom.execute across a suspension. invokeSuspend stores the resumed
 * result, sets the sign bit of label and calls execute again with null arguments and this object,
 * which then supplies the state.
 */
package unnamed

import android.os.CancellationSignal
import java.util.concurrent.Callable

/**
 * Suspension state of [CompanionRoom.execute].
 */
class RoomExecuteContinuation<R>(
    @JvmField val companion: CompanionRoom,
    continuation: SuspendContinuation?
) : SuspendContinuation(continuation) {
    @JvmField
    var scope: RoomContext? = null
    @JvmField
    var cancellationSignal: CancellationSignal? = null
    @JvmField
    var callable: Callable<R>? = null
    @JvmField
    var continuationField: RoomCallState? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return companion.execute(null, null, null, this)
    }
}
