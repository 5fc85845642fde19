/*
 * Draws the tuning page from a TuningState and the filter list, and leaves every change to its
 * callbacks. Tapping a row reports the filter together with its flipped selected flag; back, close
 * and done are passed straight through. Loading and Finished both show a spinner, Error shows a
 * try-again message, and only Ready lists the filters and enables done. The screen keeps no state
 * of its own, so a checkbox changes only when the caller passes a new filters list.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.flipboard.customFeed.FilterSource
import flipboard.core.R

/** Lists the sources the board can leave out; checked ones are excluded when done is pressed. */
@Composable
fun CustomFeedTuningScreen(
    state: TuningState,
    filters: List<FilterSource>,
    onFilterSelected: (FilterSource, Boolean) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
) {
    AppScreenTheme {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Row {
                TextButton(onClick = onBack) { Text(stringResource(R.string.cancel_button)) }
                TextButton(onClick = onClose) { Text("×") }
            }
            when (state) {
                // Finished also shows the spinner, so the page looks busy until the caller acts on
                // the finished state.
                TuningState.Loading, TuningState.Finished -> CircularProgressIndicator()
                TuningState.Error -> Text(stringResource(R.string.please_try_again_later))
                // weight(1f) gives the list the height left between the top row and the done
                // button, so the button stays on screen below a long list.
                TuningState.Ready -> LazyColumn(Modifier.weight(1f)) {
                    items(filters) { filter ->
                        Row(Modifier.fillMaxWidth().clickable { onFilterSelected(filter, !filter.selected) }) {
                            // onCheckedChange is null, so the row's clickable handles every tap
                            // and a tap anywhere on the row toggles the filter.
                            Checkbox(checked = filter.selected, onCheckedChange = null)
                            Text(filter.title)
                        }
                    }
                }
            }
            // Done works only in Ready, so it can't be pressed again while the update request is
            // running, after an error, or once finished.
            Button(onClick = onDone, enabled = state == TuningState.Ready) { Text(stringResource(R.string.done_button)) }
        }
    }
}
