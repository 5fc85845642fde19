/*
 * Resumes AndroidPlatformTextInputSession.startInputMethod: invokeSuspend keeps the delivered
 * result, sets label's sign bit and calls startInputMethod again with a null first argument and
 * itself.
 */
package unnamed

@CoroutineDebugInfo(c = "androidx.compose.ui.platform.AndroidPlatformTextInputSession", f = "AndroidPlatformTextInputSession.android.kt", l = [71], m = "startInputMethod", v = 1)
class StartInputMethodContinuation(val outer: AndroidPlatformTextInputSession, completion: BaseContinuation?) : BaseContinuation(completion) {

    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.startInputMethod(null, this)
    }
}
