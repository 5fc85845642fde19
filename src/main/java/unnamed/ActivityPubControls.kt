/*
 * Small Compose building blocks: a thumbnail loaded through Coil's AsyncImage, an icon button, a
 * length-limited outlined text field, a filled button and text rendered from HTML. Each one
 * forwards its parameters to the matching Material component and keeps no state. The caller holds
 * the text field's value, which changes only through onValueChange.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/** The instance as its header shows it: the address of its thumbnail. */
class InstanceInfo(val thumbnail: String?)

/** The instance's thumbnail, described by its name. */
@Composable
fun QuipperImage(herald: String, v: InstanceInfo) {
    AsyncImage(model = v.thumbnail, contentDescription = herald)
}

@Composable
fun IconActionButton(iconRes: Int, onClick: () -> Unit, modifier: Modifier, tint: Color) {
    IconButton(onClick = onClick, modifier = modifier) {
        // A null contentDescription marks the icon as decorative, so accessibility services do not
        // announce it.
        Icon(painterResource(iconRes), contentDescription = null, tint = tint)
    }
}

/** An outlined field with a label and a hint; a [maxLength] of 0 leaves the length free. */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: String,
    hint: String?,
    isError: Boolean,
    maxLength: Int,
    readOnly: Boolean,
    colors: TextFieldColors,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { if (maxLength == 0 || it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        readOnly = readOnly,
        label = { Text(label) },
        placeholder = hint?.let { { Text(it) } },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors,
    )
}

@Composable
fun ActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, colors: ButtonColors, shape: RoundedCornerShape) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = colors) {
        Text(text)
    }
}

/** A message that may carry HTML links. */
@Composable
fun MessageText(html: String, fontSize: Int, color: Color) {
    // The HTML is parsed again on every recomposition, because the result is not remembered.
    Text(AnnotatedString.fromHtml(html), color = color, fontSize = fontSize.sp)
}
