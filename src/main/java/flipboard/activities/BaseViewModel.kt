/*
 * Holds state shared by FlipboardActivity screens that survives configuration changes: loading and
 * dirty flags, and activity-result listeners keyed by index.
 */
package flipboard.activities

import androidx.lifecycle.ViewModel

/**
 * Base ViewModel for FlipboardActivity classes.
 */
open class BaseViewModel : ViewModel() {
    @JvmField var sectionsByIndex: MutableMap<Int, FlipboardActivity.ActivityResultListener>? = null
    @JvmField var isRefreshing: Boolean = false
    @JvmField var hasLoaded: Boolean = false
    @JvmField var isDirty: Boolean = false
}
