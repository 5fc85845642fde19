package unnamed

import android.content.Context

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendingContextLoader(context: Context) : CacheConfig(context) {
    // Runs the load on the IO dispatcher and returns what it stored.
    override suspend fun suspendingLoad(): Any? {
        val result = Ref.ObjectRef<Any?>()
        withContext(Dispatchers.IO, ContextLoadBlock(this, result))
        return result.element
    }
}
