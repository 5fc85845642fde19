/*
 * Shows a Material alert dialog in its own Dialog window. anchoredDraggable merges its dismiss and
 * confirm buttons into one buttons slot and passes every other argument unchanged to
 * AnchoredDraggableContent, which places AlertDialogContent inside the window. The file-level
 * suppression of invisible-member and invisible-reference errors is what lets these calls reach
 * AlertDialogContent from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material.AlertDialogContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog

/**
 * Shows a dialog whose button area holds the dismiss and the confirm button.
 */
@Composable
internal fun anchoredDraggable(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier,
    dismissButton: @Composable () -> Unit,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color,
    contentColor: Color,
    properties: DialogProperties,
) {
    // Both buttons run in call order inside one slot, so the dismiss button is composed before the
    // confirm button.
    AnchoredDraggableContent(
        onDismissRequest = onDismissRequest,
        buttons = {
            dismissButton()
            confirmButton()
        },
        modifier = modifier,
        title = title,
        text = text,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        properties = properties,
    )
}

/**
 * Shows a dialog with the given buttons, title and text.
 */
@Composable
internal fun AnchoredDraggableContent(
    onDismissRequest: () -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color,
    contentColor: Color,
    properties: DialogProperties,
) {
    // Only onDismissRequest and properties go to the window, and its properties decide whether a
    // back press or an outside tap requests dismissal.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // Arguments are passed by position, so this order must match AlertDialogContent's
        // parameter list: buttons, modifier, title, text, shape, background color, then content
        // color.
        AlertDialogContent(
            buttons,
            modifier,
            title,
            text,
            shape,
            backgroundColor,
            contentColor,
        )
    }
}
