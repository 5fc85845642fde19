/*
 * Provides Compose button composables that either wrap the Material Button, OutlinedButton,
 * TextButton and IconButton or build a clickable Box directly. Default colors come from color
 * resources, mostly brand_red and white. Each function holds no state: the caller passes a label
 * or icon and an onClick lambda. The enabled flag either goes to the Material component and its
 * ButtonColors, or dims a hand-built tint with ContentAlpha.disabled. The JvmName annotation fixes
 * the generated class name as ButtonsKt for Java callers.
 */
@file:JvmName("ButtonsKt")

package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.flipboard.ui.core.R

/**
 * Generic button for displaying a String label.
 */
@Composable
@JvmName("labelButton")
fun labelButton(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    textColor: Color,
    textStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    ),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.white),
        contentColor = colorResource(R.color.text_black)
    )
) {
    // CornerSize(50) is a percentage, so the corners are half the button height and the shape is a
    // pill. fillMaxWidth is chained after the caller's modifier, so this button always stretches
    // to the available width. The label takes its color from textColor rather than from
    // colors.contentColor. Align(CenterVertically) is available because Button gives its content a
    // RowScope.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(CornerSize(50)),
        colors = colors,
        modifier = modifier.fillMaxWidth(),
        content = {
            Text(
                text = label,
                color = textColor,
                style = textStyle,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .fillMaxWidth()
            )
        }
    )
}

/**
 * Uses brand_red with white content by default, and the disabled variants of both at
 * ContentAlpha.disabled. Shape defaults to the theme's small shape.
 */
@Composable
fun brandedButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.brand_red),
        contentColor = colorResource(R.color.white),
        disabledBackgroundColor = colorResource(R.color.brand_red).copy(alpha = ContentAlpha.disabled),
        disabledContentColor = colorResource(R.color.white).copy(alpha = ContentAlpha.disabled)
    ),
    shape: Shape = MaterialTheme.shapes.small
) {
    // The 8dp horizontal and 2dp vertical text padding is added to the Button's own content
    // padding, not used in place of it.
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = colors,
        modifier = modifier,
        content = {
            val contentModifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
            Text(
                text = label,
                style = MaterialTheme.typography.button.copy(fontSize = 13.sp),
                modifier = contentModifier,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Draws the button itself as a Box rather than a Material Button. While loading, it shows a
 * spinner without changing its size.
 */
@Composable
fun paddedLabelButton(
    label: String,
    textStyle: TextStyle,
    onClick: () -> Unit,
    modifier: Modifier,
    loading: Boolean,
    enabled: Boolean = true,
    progressSize: Dp = 12.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.brand_red),
        contentColor = colorResource(R.color.white),
        disabledBackgroundColor = colorResource(R.color.brand_red).copy(alpha = ContentAlpha.disabled),
        disabledContentColor = colorResource(R.color.white).copy(alpha = ContentAlpha.disabled)
    ),
    padding: PaddingValues = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp)
) {
    // Colors are read once for the current enabled state, so the label and the spinner share one
    // content color. For example, when disabled, both get white at the disabled alpha.
    val contentColor = colors.contentColor(enabled).value
    // Order matters here. Clip comes first, so both the background and the click ripple stay
    // inside the 4dp rounded corners. Padding comes last, so the padded area is still drawn and
    // clickable.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(colors.backgroundColor(enabled).value)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        // The inner Box stacks the label and the spinner on the same center. Its size is the
        // larger of the two, which with the 12dp default is usually the label.
        Box(contentAlignment = Alignment.Center) {
            // The label keeps its space while loading so the button does not change size
            Text(
                text = label,
                color = if (loading) Color.Transparent else contentColor,
                style = textStyle
            )
            // Loading only swaps what is drawn. The clickable still follows enabled alone, so a
            // click while loading still calls onClick.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(progressSize),
                    color = contentColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Takes a drawable resource id and loads it with painterResource. The tint is not dimmed when
 * disabled; only iconAlpha changes the icon's opacity.
 */
@Composable
fun iconButton(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = "",
    iconColor: Color = colorResource(R.color.brand_red),
    iconAlpha: Float = 1f
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        content = {
            Column {
                // The alpha modifier applies on top of any alpha already in iconColor. For
                // example, a tint at 0.5 alpha with iconAlpha 0.5 draws at about a quarter
                // opacity.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = "",
                    tint = iconColor,
                    modifier = Modifier.alpha(iconAlpha)
                )
                // An empty label, the default, leaves just the icon. Otherwise the caption-style
                // text sits below the icon in the Column.
                if (label.isNotEmpty()) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
                        modifier = labelModifier,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

@Composable
fun iconActionButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = "",
    iconColor: Color
) {
    // Icon is given an explicit tint, so the disabled look has to be made here by copying the
    // color at ContentAlpha.disabled.
    val tint = if (enabled) iconColor else iconColor.copy(alpha = ContentAlpha.disabled)
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        content = {
            Column {
                Icon(
                    painter = painter,
                    contentDescription = "",
                    tint = tint
                )
                if (label.isNotEmpty()) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
                        modifier = labelModifier,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

/**
 * The label is never drawn. It is only used as the icon's content description, and Role.Button
 * tells accessibility services what the Box is.
 */
@Composable
fun iconLabelButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    buttonSize: Dp,
    iconSize: Dp = 24.dp,
    cornerRadius: Dp = 6.dp,
    enabled: Boolean = true,
    label: String = "",
    iconTint: Color
) {
    val tint = if (enabled) iconTint else iconTint.copy(alpha = ContentAlpha.disabled)
    // The Box has a fixed buttonSize and centers the icon. For example, a 48dp button with the
    // 24dp default icon leaves 12dp on each side.
    Box(
        modifier = modifier
            .size(buttonSize)
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painter,
            contentDescription = label,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
    }
}

/**
 * Works like iconLabelButton but takes an ImageVector and makes the background optional. Label is
 * again only the content description, and no text is drawn.
 */
@Composable
fun iconTextRow(
    imageVector: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    buttonSize: Dp,
    iconSize: Dp,
    cornerRadius: Dp = 6.dp,
    enabled: Boolean = true,
    label: String = "",
    iconTint: Color
) {
    val tint = if (enabled) iconTint else iconTint.copy(alpha = ContentAlpha.disabled)
    // Size is applied before the background, so the background fills exactly buttonSize.
    var boxModifier = modifier.size(buttonSize)
    // With a null backgroundColor no background is drawn, and cornerRadius has no effect.
    if (backgroundColor != null) {
        boxModifier = boxModifier.background(backgroundColor, RoundedCornerShape(cornerRadius))
    }
    Box(
        modifier = boxModifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = label,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
    }
}

/**
 * Transparent background with brand_red content. The disabled content color is brand_red at
 * ContentAlpha.disabled.
 */
@Composable
fun outlinedButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = colorResource(R.color.brand_red),
        disabledContentColor = colorResource(R.color.brand_red).copy(alpha = ContentAlpha.disabled)
    )
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        content = {
            Text(
                text = label,
                style = MaterialTheme.typography.button
            )
        }
    )
}

/**
 * Renders through TextButton with textButtonColors, so only content colors are set. The 24dp by
 * 8dp padding on the text widens the tap area beyond TextButton's own padding.
 */
@Composable
fun filledButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = colorResource(R.color.brand_red),
        disabledContentColor = colorResource(R.color.brand_red).copy(alpha = ContentAlpha.disabled)
    )
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        content = {
            Text(
                text = label,
                style = MaterialTheme.typography.button,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
            )
        }
    )
}
