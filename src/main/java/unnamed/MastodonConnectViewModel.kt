/*
 * Holds a single MutableStateFlow of the connect flow's State, which starts at Loading and stays
 * there until something sets AddressUpdate, Success or Error.
 */
package unnamed

import androidx.lifecycle.ViewModel
import flipboard.model.UserService
import kotlinx.coroutines.flow.MutableStateFlow

/** The state of the Mastodon connect flow that [MastodonConnectFragment] collects. */
class MastodonConnectViewModel : ViewModel() {
    val serviceStateFlow = MutableStateFlow<State>(State.Loading)

    sealed interface State {
        /** The sign-in moved to an address that is opened outside the app. */
        class AddressUpdate(val address: String) : State
        class Success(val service: UserService) : State
        // Error and Loading carry no data, so each one is a single shared object.
        data object Error : State
        data object Loading : State
    }
}
