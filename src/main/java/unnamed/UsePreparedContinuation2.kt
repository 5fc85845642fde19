/*
 * Holds the saved state of a suspended usePrepared call. invokeSuspend stores the result it
 * resumes with, marks label, and calls connection.usePrepared again with this continuation.
 */
package unnamed

@DebugMetadata(
    c = "androidx.room.coroutines.PassthroughConnection",
    f = "PassthroughConnectionPool.kt",
    l = [89, 91],
    m = "usePrepared"
)
class UsePreparedContinuation2<R>(
    val connection: PassthroughConnection,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var sql: String? = null
    var block: ((Connection) -> R)? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets the top bit and keeps the low bits, so a label of 1 becomes
        // Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return connection.usePrepared(null, null, this)
    }

}
