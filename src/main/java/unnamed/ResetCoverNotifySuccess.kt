/*
 * Coroutine step that shows a toast with the done_button text on the given activity and then
 * completes with bzc.a. create builds a fresh instance for each run, and invoke runs it at once
 * with no suspension point in between.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R

@ic3(c = "flipboard.gui.board.MagazineHelperKt\$resetCover\$1\$notifySuccess\$2", f = "MagazineHelper.kt", l = [], m = "invokeSuspend", v = 2)
class ResetCoverNotifySuccess(@JvmField val activity: FlipboardActivity, completion: Continuation2<*>?) :
    f3c(2, completion), eg5<np2, Continuation2<*>?, Any?> {

    public override fun create(obj: Any?, continuation: Continuation2<*>?): Continuation2<bzc> {
        return ResetCoverNotifySuccess(activity, continuation) as Continuation2<bzc>
    }

    public override fun invoke(coroutineScope: np2, continuation: Continuation2<*>?): Any? {
        return (create(coroutineScope, continuation) as ResetCoverNotifySuccess).invokeSuspend(bzc.a)
    }

    public override fun invokeSuspend(obj: Any?): Any? {
        // The incoming result is checked before the toast is shown.
        CoroutineUtil.throwOnFailure(obj)
        val activity = this.activity
        UiUtils.showToast(R.string.done_button, activity)
        return bzc.a
    }
}
