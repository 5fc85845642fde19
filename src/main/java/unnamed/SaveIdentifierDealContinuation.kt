/*
 * Continuation frame for DatabaseManager.saveIdentifierDeal. On resume it stores the result, sets
 * the sign bit of label, and re-enters saveIdentifierDeal with this frame so that the method can
 * pick up from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "com.liveramp.ats.database.DatabaseManager", f = "DatabaseManager.kt", l = [88], m = "saveIdentifierDeal")
class SaveIdentifierDealContinuation(
    private val manager: DatabaseManager,
    c: ContinuationImpl?
) : ContinuationImpl(c) {
    var tempManager: DatabaseManager? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return manager.saveIdentifierDeal(null, this)
    }
}
