package flipboard.activities

import androidx.lifecycle.ViewModel

/**
 * Base ViewModel for FlipboardActivity classes.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Shared state subclasses read and write; null until set.
     */
    var sectionsByIndex: MutableMap<Int, FlipboardActivity.ActivityResultListener>? = null
    var isRefreshing: Boolean = false
    var hasLoaded: Boolean = false
    var isDirty: Boolean = false
}
