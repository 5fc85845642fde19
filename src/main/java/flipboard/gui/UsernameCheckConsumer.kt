package flipboard.gui

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.flapresponse.CheckUsernameResponse

/**
 * Consumer called when the server responds to a username validity query.
 *
 * [T] Identical to cast type in [accept], CheckUsernameResponse
 */
class UsernameCheckConsumer<T : Any>(
    /**
     * The input to update with the result.
     */
    private val usernameInput: UsernameTextInput
) : Consumer<T> {
    override fun accept(response: T) {
        // Store result of last successful check
        val checkResponse = (response as CheckUsernameResponse)
        // A failed check keeps the previous successful response, but the state is still refreshed
        // below.
        if (checkResponse.success) {
            usernameInput.lastCheckResponse = checkResponse
        }

        // Update visual state
        usernameInput.updateState()
        usernameInput.onStateChanged()
    }
}
