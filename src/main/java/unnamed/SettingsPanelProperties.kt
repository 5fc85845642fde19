/*
 * Semantics node for an editable text field. applySemantics publishes the field's editable and
 * displayed text, selection, input state, annotation and content type. It also registers callbacks
 * for text layout, selection, IME action, click and long-click. Every lateinit field must be
 * assigned before applySemantics runs, or reading it throws. Actions that change the text are
 * registered only when singleLine is true, and copy and cut also need a non-collapsed selection.
 * applyTextChange in the companion replaces the editor's whole text and reports the new value
 * through onValueChange.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString

class SettingsPanelProperties : DelegatingModifierNode(), SemanticsModifierNode {
    lateinit var textStyle: TransformedContent
    lateinit var textFieldValue: AnnotatedString
    lateinit var editor: EditorState
    var singleLine: Boolean = false
    lateinit var interactionSource: OffsetMapping
    lateinit var selectionManager: SelectionManager
    lateinit var imeOptions: ImeConfig
    lateinit var focusRequester: FocusRequester

    override val isFocusable: Boolean
        get() = true

    override fun applySemantics(receiver: EventDispatcher2) {
        // The editable text comes from textFieldValue, while the displayed text comes from
        // textStyle.
        receiver.dispatch(SemanticsProperties.editableText, textFieldValue.text)
        receiver.dispatch(SemanticsProperties.text, textStyle.text)
        receiver.dispatch(
            SemanticsProperties.textSelectionRange,
            TextRange(textFieldValue.selection)
        )

        receiver.dispatch(SemanticsProperties.inputState, InputStateValues.instance.state)
        // An annotation is published only when one is found in the text.
        val annotation = TextInspection.findAnnotation(textFieldValue.text)
        if (annotation != null) {
            receiver.dispatch(SemanticsProperties.textAnnotation, annotation)
        }
        val textLayoutAction = TextLayoutAction(this)
        receiver.dispatch(
            SemanticsActions.getTextLayout,
            SemanticsAction(null, textLayoutAction)
        )
        // Keyboard type 6 maps to email, 7 and 8 map to password, and 4 maps to phone number; any
        // other value publishes no content type.
        when (imeOptions.keyboardType) {
            6 -> {
                receiver.dispatch(
                    SemanticsProperties.contentType,
                    ContentTypes.defaults.emailAddress
                )
            }

            7, 8 -> {
                receiver.dispatch(
                    SemanticsProperties.contentType,
                    ContentTypes.defaults.password
                )
            }

            4 -> {
                receiver.dispatch(
                    SemanticsProperties.contentType,
                    ContentTypes.defaults.phoneNumber
                )
            }
        }

        // disabled is dispatched whenever singleLine is false, and editable always receives
        // singleLine's current value.
        if (!singleLine) {
            receiver.dispatch(
                SemanticsProperties.disabled, Unit
            )
        }

        receiver.dispatch(
            SemanticsProperties.editable,
            singleLine
        )
        SemanticsReceiverUtils.register(receiver, ElementDispatcher(this, 1))
        if (singleLine) {
            val copy = OwnerUpdater(this)
            receiver.dispatch(
                SemanticsActions.setText,
                SemanticsAction(null, copy)
            )
            val paste = InsertTextAction(0, this, receiver)
            receiver.dispatch(
                SemanticsActions.insertText,
                SemanticsAction(null, paste)
            )
        }
        val selection = SelectionAction(this)
        receiver.dispatch(
            SemanticsActions.setSelection,
            SemanticsAction(null, selection)
        )
        val onImeAction = imeOptions.imeAction
        val performImeAction = ImeActionCallback(this, 0)
        receiver.dispatch(
            SemanticsProperties.imeAction,
            ImeActionValue(onImeAction)
        )
        receiver.dispatch(
            SemanticsActions.onImeAction,
            SemanticsAction(null, performImeAction)
        )

        val click = ClickAction(this, 0)
        receiver.dispatch(
            SemanticsActions.onClick,
            SemanticsAction(null, click)
        )
        val longClick = LongClickAction(this, 2)
        receiver.dispatch(
            SemanticsActions.onLongClick,
            SemanticsAction(null, longClick)
        )

        // Copy is offered only for a non-empty selection; cut additionally requires singleLine.
        if (!TextRange.isCollapsed(textFieldValue.selection)) {
            val copyText = CopyAction(this, 1)
            receiver.dispatch(
                SemanticsActions.copyText, SemanticsAction(null, copyText)
            )

            if (singleLine) {
                val cutText = CutAction(this, 1)
                receiver.dispatch(
                    SemanticsActions.cutText,
                    SemanticsAction(null, cutText)
                )
            }
        }
        if (singleLine) {
            val pasteText = PasteAction(this, 0)
            receiver.dispatch(
                SemanticsActions.pasteText,
                SemanticsAction(null, pasteText)
            )
        }
    }

    companion object {
        @JvmStatic
        fun applyTextChange(editor: EditorState, text: String, enabled: Boolean) {
            // When enabled is false, the text is left unchanged and onValueChange is not called.
            if (!enabled) return
            val session = editor.inputSession
            val onValueChange = editor.onValueChange
            // With an active input session, the change goes through the edit processor as
            // delete-all followed by commit. The session then receives the new value before
            // onValueChange does.
            if (session != null) {
                // Replace the whole content through the edit processor
                val commands = listOf(*arrayOf<EditCommand>(DeleteAllCommand(), CommitTextCommand(text, 1)))
                val newValue = editor.processor.applyCommands(commands)
                session.update(null, newValue)
                onValueChange.invoke(newValue)
                return
            }
            val length = text.length
            // Without a session, the callback receives a new value with the cursor collapsed at
            // the end: text "abc" gives selection (3, 3).
            onValueChange.invoke(AnnotatedString(text, TextRanges.pack(length, length), 4))
        }
    }
}
