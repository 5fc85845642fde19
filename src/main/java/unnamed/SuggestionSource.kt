/*
 * Declares a show call that takes content, the Composer and the change flags Compose passes.
 */
package unnamed

import androidx.compose.runtime.Composer

interface SuggestionSource {
    fun show(content: () -> Unit, composer: Composer, changed: Int)
}
