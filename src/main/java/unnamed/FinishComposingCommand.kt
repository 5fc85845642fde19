/*
 * An edit command that ends the active composition by setting both composition bounds to -1,
 * without touching the text or selection. It has no state, so all instances are equal and share
 * one hash.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 * Finishes the composing text that is currently active.
 */
class FinishComposingCommand : EditCommand {

    override fun applyTo(buffer: EditingBuffer) {
        buffer.compositionStart = -1
        buffer.compositionEnd = -1
    }

    override fun equals(other: Any?): Boolean {
        return other is FinishComposingCommand
    }

    override fun hashCode(): Int {
        return FinishComposingCommand::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}
