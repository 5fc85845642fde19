package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The server the user types on the connect screen of a federated service. */
class ServiceViewModel : ViewModel() {
    private val host = MutableStateFlow("")
    val hostState = host.asStateFlow()

    fun setHost(text: String) {
        host.value = text.trim()
    }

    /** A host is a dotted name without scheme or path, e.g. "pixelfed.social". */
    fun isHostValid(): Boolean = HOST_PATTERN.matches(host.value)

    companion object {
        private val HOST_PATTERN = Regex("[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+")
    }
}
