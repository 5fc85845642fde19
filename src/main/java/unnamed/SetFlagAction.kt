package unnamed

/**
 * Sets the target's flag when the condition is not met and [executor] returns true.
 */
private class SetFlagAction(private val isConditionMet: Boolean,
                            private val executor: Function0<Boolean>)
    : Function1<FlagTarget, Unit> {
    override fun invoke(assignmentGroup: FlagTarget) {
        // Short-circuits: the executor runs only when the condition is not met.
        assignmentGroup.setFlag(!isConditionMet && executor())
    }
}
