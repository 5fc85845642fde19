package unnamed

import android.os.Bundle

/**
 * TypedBundle that holds a string together with its saved-state Bundle.
 */
class SavedStateText(text: String, savedState: Bundle): TypedBundle(text, savedState)
