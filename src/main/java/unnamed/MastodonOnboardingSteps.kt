/*
 * Compose pieces of the Mastodon onboarding: the OnboardingStep values, an instance entry screen
 * that reuses InstanceSelectorScreen with Mastodon branding, and a close button.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import flipboard.core.R

/** The steps of the Mastodon onboarding, in the order [AccountConfirmationStep] can show them. */
enum class OnboardingStep { ACCOUNT_CONFIRMATION, SIGN_UP_INFORMATION, ENTER_INSTANCE }

/** The instance selector for Mastodon: the typed instance is checked with its server and, when it runs Mastodon, handed to [onUsernameChange]. */
@Composable
fun EnterInstanceScreen(navController: ServiceViewModel, onUsernameChange: (String) -> Unit) {
    // Submitting a host calls verifyHost with the service "mastodon" and onUsernameChange. The
    // last callback clears the error by setting InstanceErrorType.NONE.
    InstanceSelectorScreen(
        navController.state.value,
        painterResource(R.drawable.logo_mastodon),
        colorResource(R.color.mastodon_orange),
        "e.g. mastodon.social",
        null,
        { navController.verifyHost("mastodon", it, onUsernameChange) },
        { navController.setError(InstanceErrorType.NONE, null) },
    )
}

/** The close button in the top-right corner of the onboarding. */
@Composable
fun OnboardingCloseButton(onClick: () -> Unit) {
    // The Box fills the available space so that TopEnd alignment can put the button in the
    // top-right corner, or top-left in right-to-left layouts.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        IconButton(onClick = onClick) {
            Icon(CloseIcons.getCloseIcon(), contentDescription = "Close", tint = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse))
        }
    }
}
