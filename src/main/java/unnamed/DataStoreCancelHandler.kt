/*
 * Fails the ack of a DataStore Message.Update with the given cause; a single shared instance
 * serves as a two-argument callback taking the message and an optional Throwable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.datastore.core.Message
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class DataStoreCancelHandler(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val message = p1 as Message.Update<*>
        // A null cause becomes a CancellationException, so the ack is failed either way.
        val error = p2 as Throwable?
        message.ack.completeExceptionally(
            error ?: CancellationException("DataStore scope was cancelled before updateData could complete")
        )
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = DataStoreCancelHandler(2)
    }
}
