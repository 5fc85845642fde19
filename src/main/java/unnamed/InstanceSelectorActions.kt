/*
 * Handlers for the Pixelfed instance selector screen; each either calls the fragment's view model
 * or starts an activity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ComposeView

/** Continue on the Pixelfed instance selector: checks the host against its server, then opens the login for it. */
class InstanceSubmitLambda(kind: Int, private val fragment: ServiceFragment, private val view: ComposeView) : (String) -> Unit {
    override fun invoke(host: String) {
        // The result of verifyHost's callback goes to an OpenPixelfedLoginAction built with the
        // same view, fragment and host.
        fragment.viewModel.value.verifyHost("pixelfed", host) { OpenPixelfedLoginAction(view, fragment, host).invoke(it) }
    }
}

/** Dismisses the selector's error. */
class CancelLambda(private val fragment: ServiceFragment, kind: Int) : () -> Unit {
    /**
     * Sets the error type back to NONE and passes null for the message.
     */
    override fun invoke() = fragment.viewModel.value.setError(InstanceErrorType.NONE, null)
}

/** Opens Pixelfed's page on how to join a server. */
class HelpLambda(private val fragment: ServiceFragment) : () -> Unit {
    /**
     * Opens the page through an ACTION_VIEW intent, which a browser handles.
     */
    override fun invoke() = fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://pixelfed.org/how-to-join")))
}
