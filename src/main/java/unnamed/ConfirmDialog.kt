/*
 * Wraps a Material 3 AlertDialog that has a confirm button and a cancel text button.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Asks to confirm an action: [text] confirms (then the dialog closes), [cancelText] closes it. */
@Composable
fun ConfirmDialog(
    text: String,
    cancelText: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    title: @Composable () -> Unit,
    message: @Composable () -> Unit,
) {
    // Confirm runs onConfirm and then onDismissRequest, so the dismiss handler runs on every exit:
    // confirm, cancel, back or a tap outside the dialog.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismissRequest()
            }) { Text(text) }
        },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(cancelText) } },
        title = title,
        text = message,
    )
}
