package unnamed

/**
 * Zero-arity action whose invoke does nothing; calling it has no effect.
 */
class ActionWithoutArgs(val owner: ActionHost) : FunctionImpl(0), Function0<Unit> {
    override fun invoke() {
    }
}
