/*
 * Holds the selector's UI state and checks a typed host against the chosen service's server.
 * verifyHost sets loading, runs the lookup on the IO dispatcher, then on Main clears loading and
 * either calls onVerified with the host or records an error through setError, which copies the
 * state with the new error fields.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import flipboard.service.FlipboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceViewModel(
    private val mastodonApi: MastodonApi,
    private val pixelfedApi: SuspendLoader
) : ViewModel() {
    val state = mutableStateOf(InstanceSelectorState())

    companion object {
        /** The view model checks typed hosts against their servers over the app's client. */
        val Factory = viewModelFactory {
            initializer {
                val source = InstanceSource(FlipboardManager.instance.networkManager.httpClient)
                ServiceViewModel(MastodonApi(source), SuspendLoader(source))
            }
        }
    }

    fun setError(error: SelectorError?, errorMessage: String?) {
        state.value = state.value.copy(error = error, errorMessage = errorMessage)
    }

    fun verifyHost(service: String, host: String, onVerified: (String) -> Unit) {
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Only "mastodon" and "pixelfed" select a lookup; any other service name throws
                // IllegalArgumentException.
                when (service) {
                    "mastodon" -> mastodonApi.fetchInstance(host)
                    "pixelfed" -> pixelfedApi.load(host)
                    else -> throw IllegalArgumentException("Service $service not supported")
                }
            }

            withContext(Dispatchers.Main) {
                // Loading is cleared before the result is examined, so it ends on both success and
                // failure.
                state.value = state.value.copy(isLoading = false)

                when (result) {
                    is ApiResult.Success -> {
                        onVerified(host)
                    }
                    is ApiResult.Failure -> {
                        val errorMessage = result.message
                        // A 404 means no such instance and takes precedence over the failure kind,
                        // e.g. code 404 with a Connection kind still gives NO_INSTANCE.
                        val isUnknownError = result.code == 404
                        
                        if (isUnknownError) {
                            setError(SelectorError.NO_INSTANCE, errorMessage)
                        } else {
                            // Connection failures drop the server message; kinds other than
                            // Connection and Unknown leave the error fields unchanged.
                            when (result.kind) {
                                is ErrorKind.Connection -> {
                                    setError(SelectorError.CONNECTION, null)
                                }
                                is ErrorKind.Unknown -> {
                                    setError(SelectorError.UNKNOWN, errorMessage)
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }
}
