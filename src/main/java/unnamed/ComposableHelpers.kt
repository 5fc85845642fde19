/*
 * Lays out a text field with a placeholder inside a Column that takes the given modifier, giving
 * the field weight 1 so it fills the column's leftover height. The text style and three colours
 * feed a remembered transformation that is applied to the typed text.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.flipboard.ui.core.R

/**
 * Text input with a placeholder, filling the remaining height of a column.
 */
@Composable
fun PlaceholderTextInput(
    modifier: Modifier,
    state: InputState,
    value: TextValue,
    onValueChange: (TextValue) -> Unit,
    maxLines: Int,
    textStyle: TextAppearance = (null as ThemeTokens.TextStyles?)!!.inputStyle,
    textColor: Color = resourceColor(R.color.text_primary),
    accentColor: Color = resourceColor(flipboard.core.R.color.brand_red),
    secondaryColor: Color = resourceColor(R.color.text_primary),
    enabled: Boolean = true,
    placeholder: String,
    singleLine: Boolean,
    keyboardOptions: InputOptions = InputOptions.DEFAULT,
    keyboardActions: InputActions = InputActions.DEFAULT
) {
    Column(modifier) {
        // Keyed on every value it uses, so the transformation is rebuilt only when the state, the
        // style or one of the three colours changes.
        val transformation = remember(state, textStyle, textColor, secondaryColor, accentColor) {
            StyledTransformation(state, textStyle, textColor, secondaryColor, accentColor)
        }
        // Field colours come from the tertiary text colour, independently of the textColor
        // parameter.
        val fieldColors = rememberFieldColors(resourceColor(R.color.text_tertiary))
        // The placeholder is drawn with the same textStyle as the input itself.
        TextInputField(
            value,
            onValueChange,
            Modifier.weight(1f),
            enabled,
            textStyle,
            { PlaceholderText(placeholder, textStyle) },
            transformation,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            0,
            null,
            fieldColors
        )
    }
}
