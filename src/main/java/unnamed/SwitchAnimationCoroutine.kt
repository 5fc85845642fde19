/*
 * Calls vo.b with the checked value only when it differs from checkedState's current value.
 */
package unnamed

class SwitchAnimationCoroutine(
    @JvmField val checked: Boolean,
    @JvmField val checkedState: ip<Boolean>,
) {
    suspend fun animate() {
        if (checked != checkedState.g.value) {
            vo.b(checkedState, checked, checkedState.k.c())
        }
    }
}
