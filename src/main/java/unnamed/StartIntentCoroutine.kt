/*
 * Starts the intent from the bar's context, then dismisses the dialog tagged "loading".
 */
package unnamed

import android.content.Intent

suspend fun PackageActionBar.startIntentCoroutine(intent: Intent){
    context.startActivity(intent)
    DialogUtil.dismissDialog(ViewUtils.findActivity(this), "loading")
}
