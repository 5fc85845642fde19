/*
 * A Compose screen whose fields read and write the view model's state objects directly, so the
 * screen keeps no state of its own and recomposes when those values change. The title is required:
 * save sets titleError, and the next edit clears it. Done passes this screen and the activity to a
 * ComposeUploadResultHandler, which receives either the saved magazine or the failure.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.core.R

/** The create-or-edit magazine form; a saved magazine's id goes back as the activity result. */
class MagazineCreateScreen(val activity: ComposeBridgeActivity) : ComposableScreen {
    /**
     * Must be set before Content first runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MagazineCreateViewModel

    @Composable
    override fun Content() {
        AppScreenTheme {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // The heading depends on whether the view model holds a magazine: none means
                // create, one means edit.
                Text(stringResource(if (viewModel.magazine == null) R.string.create_magazine_title else R.string.edit_magazine_title))
                // Any edit clears the error at once, so the required message shows only until the
                // user types again.
                OutlinedTextField(
                    value = viewModel.titleState.value,
                    onValueChange = {
                        viewModel.titleState.value = it
                        viewModel.titleError.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.titleError.value,
                    supportingText = { if (viewModel.titleError.value) Text(stringResource(R.string.fl_account_reason_required)) },
                )
                // The description is optional; save trims it and sends it even when it is empty.
                OutlinedTextField(
                    value = viewModel.descriptionState.value,
                    onValueChange = { viewModel.descriptionState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                Row {
                    Text(stringResource(R.string.magazine_private))
                    // On means private: save maps hidden to MagazineVisibility.privateMagazine.
                    Switch(checked = viewModel.hidden.value, onCheckedChange = { viewModel.hidden.value = it })
                }
                Row {
                    // Cancel finishes the activity without saving.
                    TextButton(onClick = { activity.finish() }) { Text(stringResource(R.string.cancel_button)) }
                    // Disabled while isSaving is true, so a second tap cannot start a second
                    // request; a blank title returns before isSaving is set, so the button stays
                    // enabled.
                    Button(onClick = { viewModel.save(ComposeUploadResultHandler(this@MagazineCreateScreen, activity)) }, enabled = !viewModel.isSaving.value) {
                        Text(stringResource(R.string.done_button))
                    }
                }
            }
        }
    }
}
