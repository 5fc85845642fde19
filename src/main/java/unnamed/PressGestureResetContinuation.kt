/*
 * Stores the resumed result for the press gesture scope's suspend reset and re-enters reset with
 * itself.
 */
package unnamed

@DebugMetadataInfo(c = "androidx.compose.foundation.gestures.PressGestureScopeImpl", f = "TapGestureDetector.kt", l = 527, m = "reset", v = 1)
class PressGestureResetContinuation(
    @JvmField val scope: PressGestureScopeImpl,
    completion: BaseContinuation,
) : BaseContinuation(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit is ORed into label before reset runs again with this object.
        label = label or Int.MIN_VALUE
        return scope.reset(this)
    }
}
