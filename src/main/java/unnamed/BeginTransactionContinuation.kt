/*
 * Resumes a suspended beginTransaction on the held pool, saving the resumed value before calling
 * back in.
 */
package unnamed

class BeginTransactionContinuation(
    val connection: BundledPool,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var mode: ConnectionTransactor.Mode? = null
    var lock: TransactionLock? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(object1: Any?): Any? {
        result = object1
    // Sets the sign bit of label before re-entering beginTransaction.
    label = label.or(Int.MIN_VALUE)
    return connection.beginTransaction(null, this)
    }
}
