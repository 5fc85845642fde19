/*
 * Cuts the selected text of a text field as a resumable coroutine body. When the selection is
 * non-empty and the field is editable, it removes the selection, puts the cursor where the
 * selection began, hides the handles and forces an undo snapshot. It then copies the cut text to
 * the clipboard. invoke builds a fresh instance through create and runs invokeSuspend, whose label
 * records whether the clipboard write has started.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

@CoroutineDebugInfo(
    c = "androidx.compose.foundation.text.selection.TextFieldSelectionManager\$cut\$1",
    f = "TextFieldSelectionManager.kt",
    l = [966],
    m = "invokeSuspend",
    v = 1
)
class TextFieldCutAction(
    private val textFieldSelectionManager: FieldSelectionManager,
    completion: CoroutineContinuation<in TextFieldCutAction>?,
) : SuspendLambdaBase(2, completion as CoroutineContinuation<Any?>?), Function2 {
    /**
     * 0 before the first run and 1 once the clipboard write has started, so a resume skips
     * straight to the result check.
     */
    private var label = 0

    override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return TextFieldCutAction(
            textFieldSelectionManager,
            completion as CoroutineContinuation<in TextFieldCutAction>
        ) as CoroutineContinuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as CoroutineContinuation<*>) as TextFieldCutAction)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val state = this.label
        var annotatedString: AnnotatedString? = null
        if (state != 0) {
            if (state != 1) {
                // Any other label means a resume arrived without a matching start, which is
                // reported as an illegal state.
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val textFieldSelectionManager: FieldSelectionManager =
                this@TextFieldCutAction.textFieldSelectionManager
            // With a collapsed selection or a read-only field nothing changes, and since
            // annotatedString stays null, nothing is copied.
            if (!SelectionRanges.isCollapsed(textFieldSelectionManager.value().selection) && textFieldSelectionManager.isEditable()) {
                annotatedString = AnnotationSet.selectedText(textFieldSelectionManager.value())
                val selection: AnnotatedString =
                    AnnotationSet.textBeforeSelection(
                        textFieldSelectionManager.value(),
                        textFieldSelectionManager.value().annotatedString.text.length
                    )
                val suffix: AnnotatedString =
                    AnnotationSet.textAfterSelection(
                        textFieldSelectionManager.value(),
                        textFieldSelectionManager.value().annotatedString.text.length
                    )
                // The new text is prefix plus suffix: for "hello world" with 6..11 selected it
                // becomes "hello ", and the cursor lands at 6.
                val builder: AnnotatedString.Builder = AnnotatedString.Builder(selection)
                builder.append(suffix)
                val annotatedString2: AnnotatedString = builder.build()
                val cursorIndex: Int = SelectionRanges.min(textFieldSelectionManager.value().selection)
                textFieldSelectionManager.onValueChange.invoke(
                    FieldSelectionManager.createValue(
                        annotatedString2,
                        UrlCodec.packRange(cursorIndex, cursorIndex)
                    )
                )
                textFieldSelectionManager.setHandleState(HandleMode.None)
                val undoManager: UndoHistory? = textFieldSelectionManager.undoHistory
                if (undoManager != null) {
                    // Makes the undo history record this edit as its own snapshot.
                    undoManager.forceSnapshot = true
                }
            }
            if (annotatedString != null) {
                val clipboardManager1: ClipboardAccess? = textFieldSelectionManager.clipboard
                if (clipboardManager1 != null) {
                    val clipEntry: ClipHolder = ClipConversions.toClip(annotatedString)
                    // The label is set before setClip is called, so a resume after suspension
                    // lands in the state-1 branch.
                    this.label = 1
                    if (clipboardManager1.setClip(clipEntry) == suspended) {
                        return suspended
                    }
                }
            }
        }
        return Unit
    }
}
