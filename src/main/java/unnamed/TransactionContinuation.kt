/*
 * Resumes by storing the result, setting label's sign bit, and calling connection.transaction
 * again with itself as the last argument.
 */
package unnamed

internal class TransactionContinuation<R>(
    private val connection: PassthroughConnection,
    completion: pk2?,
) : pk2(completion) {
    private var savedInt: Int = 0
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return connection.transaction(null, null, this)
    }
}
