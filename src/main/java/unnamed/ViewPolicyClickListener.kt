/*
 * A dialog button listener that opens the configured privacy policy URL with an ACTION_VIEW
 * intent.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** Opens the privacy policy page in the browser. */
class ViewPolicyClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The URL is read from the config at click time; the dialog and the button index are
        // unused.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLoader.getConfig().PrivacyPolicyURLString)))
    }
}
