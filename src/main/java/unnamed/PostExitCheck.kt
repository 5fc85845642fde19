/*
 * Returns true only when both the current and previous exit states are PostExit and the policy's
 * current value is not enabled.
 */
package unnamed

class PostExitCheck(val policy: ExitPolicy): Function2<ExitState, ExitState, Boolean> {
    override fun invoke(state: ExitState, prevExitState: ExitState): Boolean {
        return state == ExitState.PostExit && prevExitState == ExitState.PostExit && !policy.current().enabled
    }
}
