/*
 * Pairs an Rx mapping with several unrelated static helpers. apply makes a Section from the first
 * board in a BoardsResponse. The helpers read a nested saved-state Bundle, test whether a holder
 * has a receiver, and chain a LambdaElement onto a Modifier.
 */
package unnamed

import android.os.Bundle
import flipboard.model.BoardsResponse
import flipboard.service.Section

object BoardSectionMapper : RxFunction<BoardsResponse, Section> {
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

    @JvmStatic
    fun requireSavedState(bundle: Bundle, key: String): Bundle? {
        val saved = bundle.getBundle(key)
        if (saved != null) {
            return saved
        }
        ArgumentErrors.fail(
            Strings.concat(
                "No valid saved state was found for the key '",
                key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        )
        return null
    }

    @JvmStatic
    fun hasReceiver(holder: ReceiverAware): Boolean {
        return holder.receiverType() != ReceiverType.NO_RECEIVER
    }

    @JvmStatic
    fun thenLambda(modifier: Modifier, callback: Function1<*, *>): Modifier {
        return modifier.then(LambdaElement(callback))
    }

    override fun apply(boardsResponse: BoardsResponse): Section {
        // first() throws NoSuchElementException when results is empty.
        return Section(boardsResponse.results.first())
    }
}
