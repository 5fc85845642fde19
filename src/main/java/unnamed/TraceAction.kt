/*
 * A function, shared through INSTANCE, that appends the character 't' to the ad listener it
 * receives.
 */
package unnamed

class TraceAction(arity: Int) : FunctionImpl(arity), Function1<AdEventListener.AdFullListener, Unit> {
    override fun invoke(target: AdEventListener.AdFullListener) {
        target.appendChar('t')
    }

    companion object {
        @JvmField
        val INSTANCE = TraceAction(1)
    }
}
