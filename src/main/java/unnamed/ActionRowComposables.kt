/*
 * Lays out one FormTextField inside a Column that takes the caller's modifier, turning firstText
 * and secondText into Text composables and forwarding text, onClick, visibility, enabled state,
 * count and the three style sets.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionButtonRow(
    text: String,
    onClick: (String) -> Unit,
    modifier: Modifier,
    firstText: String,
    secondText: String,
    enabled: Boolean = true,
    count: Int = 1,
    visible: Boolean = true,
    style: ButtonStyle,
    textStyle: TextStyleSet,
    contentColor: ContentColorSet,
) {
    Column(modifier = modifier) {
        // Arguments are positional, so their order must match FormTextField's parameters exactly;
        // the unused slots get null, and one gets 0.
        FormTextField(
            text,
            onClick,
            null,
            visible,
            null,
            { Text(firstText) },
            { Text(secondText) },
            null,
            textStyle,
            contentColor,
            enabled,
            count,
            0,
            null,
            style
        )
    }
}
