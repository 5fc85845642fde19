/*
 * A function object that sets the flag in the target's settings to false.
 */
package unnamed

object ResetFlag : (ResetTarget) -> Unit {
    override fun invoke(target: ResetTarget) {
        target.settings().flag = false
    }
}
