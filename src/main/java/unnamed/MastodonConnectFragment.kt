/*
 * Shows a Compose screen for connecting a Mastodon account: a web view on a fixed base address,
 * with an onboarding step drawn over it until the user moves on or skips. Picking a host in the
 * onboarding launches ServiceLoginActivity for a result, tagged with this screen's usage source,
 * and the reply goes to ConnectResultCallback. A collector listens to the view model's state flow.
 * An address update opens that address through the URI handler and a success stores the returned
 * service. Both hide the embedded web view, which shows again only when a page starts loading.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.viewModels
import flipboard.activities.ServiceLoginActivity
import flipboard.model.UserService
import flipboard.service.FlipboardManager
import unnamed.MastodonConnectViewModel.State
import javax.inject.Inject

class MastodonConnectFragment : InjectedFragment() {
    @Inject
    lateinit var accountService: FlipboardManager

    private val viewModel by viewModels<MastodonConnectViewModel>()

    /** Checks the instance the onboarding is given, as the Pixelfed connect screen does. */
    private val instanceViewModel by viewModels<ServiceViewModel> { ServiceViewModel.Factory }

    /**
     * Usage source sent both with the login intent and with the URL fragment opened from onBack.
     */
    private val connectSource = "service_connect_mastodon"

    /**
     * Registered during property initialisation, which happens before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ConnectResultCallback(this),
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MastodonConnectContent()
            }
        }
    }

    @Composable
    fun MastodonConnectContent() {
        val baseUrl = remember { "https://mastodon.social/" }
        // onPageStarted sets this to true, and AddressUpdate or Success states set it back to
        // false.
        var shouldShowEmbeddedWebView by remember { mutableStateOf(false) }

        AppTheme {
            val context = LocalContext.current
            val uriHandler = LocalUriHandler.current

            MastodonEmbeddedWebView(
                url = baseUrl,
                onPageStarted = { shouldShowEmbeddedWebView = true },
                shouldShowEmbeddedWebView = shouldShowEmbeddedWebView,
            )

            // The onboarding asks for an account and its instance first, over the web view.
            var onboarding by remember { mutableStateOf(true) }
            // Kept with remember, so once onNext or onSkip clears it the onboarding stays hidden
            // while this composition lives, but not across a recreated view.
            if (onboarding) {
                // The lambda's argument becomes the service_host extra of the login intent. onDone
                // finishes the whole hosting activity, not only this fragment.
                AccountConfirmationStep(
                    navController = instanceViewModel,
                    username = accountService.currentUser.flipboardAccount?.userService?.screenname,
                    onUsernameChange = { host ->
                        activityLauncher.launch(
                            Intent(activity, ServiceLoginActivity::class.java)
                                .putExtra("service", "mastodon")
                                .putExtra("service_host", host)
                                .putExtra("extra_usage_login_opened_from", connectSource)
                        )
                    },
                    onNext = { onboarding = false },
                    onBack = { IntentFactory.openUrlFragment(context, "Newsreel in the Fediverse", "https://about.newsreel.example/inside-newsreel/newsreel-mastodon-federated/", connectSource) },
                    onSkip = { onboarding = false },
                    onDone = { activity?.finish() },
                )
            }

            // Holds the service from the latest Success state; null until one arrives.
            var service: UserService? by remember { mutableStateOf(null) }
            // Keyed on context, so collection restarts only if the context changes; collect
            // suspends for as long as the effect is active.
            LaunchedEffect(context) {
                viewModel.serviceStateFlow.collect {
                    when (it) {
                        is State.AddressUpdate -> {
                            uriHandler.openUri(it.address)
                            shouldShowEmbeddedWebView = false
                        }

                        is State.Success -> {
                            service = it.service
                            shouldShowEmbeddedWebView = false
                        }

                        State.Error -> TODO("open error mastodon dialog")
                        // Loading leaves the web view visibility as it is.
                        State.Loading -> Unit
                    }
                }
            }
        }
    }
}
