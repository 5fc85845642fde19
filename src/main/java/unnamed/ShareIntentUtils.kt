/*
 * Builds share choosers that swap in different extras for messaging and e-mail apps.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle

object ShareIntentUtils {
    /**
     * The system chooser for [target]; the picked app is reported to [callback]. Messaging apps get
     * [smsExtras] and e-mail apps [emailExtras] in place of the target's own extras.
     */
    @JvmStatic
    fun createChooserIntent(
        target: Intent, context: Context, callback: IntentSender, title: CharSequence?, smsExtras: Bundle, emailExtras: Bundle
    ): Intent {
        val replacements = Bundle()
        packagesHandling(context, "smsto:").forEach { replacements.putBundle(it, smsExtras) }
        // Runs after the SMS loop, so a package handling both schemes gets the e-mail extras.
        packagesHandling(context, "mailto:").forEach { replacements.putBundle(it, emailExtras) }
        // EXTRA_REPLACEMENT_EXTRAS maps each package name to the extras that replace the target's
        // when that package is picked.
        return Intent.createChooser(target, title, callback).putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacements)
    }

    /**
     * Lists the packages of activities that accept ACTION_SENDTO for the scheme, one entry per
     * matching activity.
     */
    private fun packagesHandling(context: Context, uri: String): List<String> =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.parse(uri)), 0)
            .map { it.activityInfo.packageName }
}
