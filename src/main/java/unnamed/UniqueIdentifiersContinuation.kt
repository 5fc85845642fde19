/*
 * Continuation for getAllIdentifiers: invokeSuspend stores the resumed result, sets the sign bit
 * of label, and re-enters getAllIdentifiers with itself.
 */
package unnamed

class UniqueIdentifiersContinuation(
    @JvmField val adSdkManager: AmazonAdRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE

        return adSdkManager.getAllIdentifiers(this)
    }
}
