/*
 * Composable building blocks for a screen that filters and picks sources: a section header, a
 * tappable surface card, search-style text fields, an expand chevron, loading placeholders and
 * lazy-list section helpers. Every shimmer placeholder paints with createShimmerBrush, and each
 * call starts its own infinite transition, so placeholders animate on their own clocks.
 * FilterSections lays out the loading skeleton by filter type and shares one remembered random
 * list among its chip groups. The three LazyListScope helpers each add a header item, then one
 * keyed item that hands the trimmed list to ChunkedRowsContent.
 */
@file:JvmName("ComposeSectionsKt")

package unnamed

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.flipboard.ui.core.R
import java.util.Locale
import kotlin.random.Random

@Composable
fun SurfaceItem(
    modifier: Modifier,
    item: ContentItem,
    title: String,
    onClick: (ContentItem) -> Unit,
) {
    // Seeded from title only on first composition; remember has no key, so a later title passed in
    // does not replace the edited text.
    val titleInput = remember { mutableStateOf(title) }
    // Pressed flag and focus requester are created here and passed down, so they outlive
    // recompositions of the content.
    val pressed = remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.surface_tertiary),
        elevation = 4.dp
    ) {
        // Only the Surface takes the caller's modifier, so size and padding from the caller apply
        // once.
        SurfaceItemContent(
            modifier = Modifier,
            pressed = pressed,
            focus = focus,
            onClick = onClick,
            item = item,
            titleInput = titleInput
        )
    }
}

@Composable
fun SectionHeader(
    icon: IconPainter,
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val brandRed = colorResource(flipboard.core.R.color.brand_red)
    val interaction = remember { MutableInteractionSource() }

    // clickable comes before drawBehind, so the ripple and the click area cover the same box that
    // the brand colour fills.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interaction,
                indication = ripple(),
                onClick = onClick
            )
            .drawBehind { drawRect(brandRed) }
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services,
            // since the title text beside it already labels the header.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.text_primary)
            )
            Text(
                text = title.uppercase(Locale.ROOT),
                color = colorResource(R.color.text_primary),
                style = TextStyles.typography.headerLabel
            )
        }
    }
}

@Composable
fun ShimmerRow() {
    val brush = createShimmerBrush()
    // clip must come before background; in the other order the gradient would be painted square
    // under rounded corners.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .height(32.dp)
            .width(75.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(brush)
    )
}


@Composable
fun SearchTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    maxLines: Int = 1,
    textStyle: TextStyle,
    colors: TextFieldColors,
    enabled: Boolean = true,
    hint: String,
    singleLine: Boolean = true,
    focusRequester: FocusRequester,
    onFocus: (FocusState) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions,
) {
    // The caller's modifier sizes the Column, while the TextField gets only focus wiring, so focus
    // events go to onFocus and the caller's focusRequester can move focus here.
    Column(modifier = modifier) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .onFocusChanged(onFocus)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = textStyle,
            placeholder = {
                SearchDecorationBox(label = hint, style = textStyle)
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            colors = colors
        )
    }
}

@Composable
fun RowScope.ShimmerTile() {
    // A 500 px sweep is half the default, so in the same 1000 ms the highlight moves a shorter
    // distance across these wide tiles.
    val brush = createShimmerBrush(500f)
    Box(
        modifier = Modifier
            .padding(4.dp)
            .height(96.dp)
            .weight(1f)
            .background(brush)
    )
}

@Composable
fun ShimmerButton(width: Float) {
    val brush = createShimmerBrush()
    Box(
        modifier = Modifier
            .padding(4.dp)
            .height(32.dp)
            .width(width.dp)
            .clip(RoundedCornerShape(36.dp))
            .background(brush)
    )
}

@Composable
fun LabeledButton(
    modifier: Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
) {
    // Focus and the search key both report to this controller: gaining focus enables it, losing
    // focus or pressing search disables it.
    val locator = LocalSourceListController.current
    val bgColor = colorResource(R.color.surface_primary_reverse_emphasis)
    val contentColor = colorResource(R.color.surface_tertiary)
    // Container colour switches between the two surface colours with focus, and both indicator
    // lines use the same colour, so focus shows only through the fill.
    val colors = TextFieldDefaults.colors(
        focusedContainerColor = bgColor,
        unfocusedContainerColor = contentColor,
        focusedIndicatorColor = Color.h,
        unfocusedIndicatorColor = Color.h
    )
    val textStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)

    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .onFocusEvent { locator.setEnabled(it.isFocused) },
        enabled = false,
        textStyle = textStyle,
        placeholder = { LabelPlaceholder() },
        leadingIcon = { LabelIcon() },
        trailingIcon = {
            LabelDecoration(
                value = text,
                onClick = onClick
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { locator.setEnabled(false) }),
        singleLine = true,
        shape = RoundedCornerShape(50.dp),
        colors = colors
    )
}

@Composable
fun ExpandChevron(
    expanded: Boolean,
    onClick: () -> Unit,
) {
    // The transition follows expanded, so toggling it animates from the current angle instead of
    // jumping.
    val transition = updateTransition(expanded, label = "Show more transition")
    val rotation by transition.animateFloat(
        transitionSpec = { tween(250) }
    ) { if (it) 90f else -90f }

    iconButton(
        icon = flipboard.core.R.drawable.ic_chevron,
        onClick = onClick,
        modifier = Modifier
            .rotate(rotation)
            .size(24.dp)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterSections(
    rows: Int = 15,
    range: IntRange = 50..100,
    magazineCount: Int = 15,
    profileCount: Int = 15,
    filterTypes: List<FilterType>,
) {
    // One list of rows random values, each drawn from range (50..100 by default), kept across
    // recompositions and shared by the topic, website and profile chip groups.
    val mask = remember { mutableStateOf(List(rows) { range.random(Random) }) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Sections always appear in this fixed order, whatever the order of filterTypes; a type
        // missing from the list hides its title and content.
        if (filterTypes.contains(FilterType.Topic)) {
            Text(
                text = "Topics",
                color = colorResource(R.color.text_primary),
                style = TextStyles.typography.sectionTitle,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 4.dp)
            )
            FlowRow(
                modifier = Modifier.padding(16.dp)
            ) {
                TopicChips(rows, mask)
            }
        }

        if (filterTypes.contains(FilterType.Domain)) {
            Text(
                text = "Websites",
                color = colorResource(R.color.text_primary),
                style = TextStyles.typography.sectionTitle,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 4.dp)
            )
            FlowRow(
                modifier = Modifier.padding(16.dp)
            ) {
                WebsiteChips(rows, mask)
            }
        }

        if (filterTypes.contains(FilterType.Magazine)) {
            Text(
                text = "Magazines",
                color = colorResource(R.color.text_primary),
                style = TextStyles.typography.sectionTitle,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 4.dp)
            )
            Box(
                modifier = Modifier.padding(16.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Two tiles per row
                    for (i in 0 until magazineCount / 2) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            ShimmerTile()
                            ShimmerTile()
                        }
                    }
                }
            }
        }

        if (filterTypes.contains(FilterType.Profile)) {
            Text(
                text = "Profiles",
                color = colorResource(R.color.text_primary),
                style = TextStyles.typography.sectionTitle,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 4.dp)
            )
            FlowRow(
                modifier = Modifier.padding(16.dp)
            ) {
                ProfileChips(profileCount, mask)
            }
        }
    }
}

@Composable
fun ShimmerLine(width: Float) {
    // No clip here, so the line keeps square corners; the 2000 px sweep makes the highlight travel
    // farther per cycle than the default.
    val brush = createShimmerBrush(2000f)
    Box(
        modifier = Modifier
            .padding(4.dp)
            .height(32.dp)
            .width(width.dp)
            .background(brush)
    )
}




fun LazyListScope.FilterSourceList(
    title: String,
    list: ArrayList<ExtendedSource>,
    selectable: Boolean,
    expanded: Boolean,
    maxItems: Int = 10,
    onClick: () -> Unit,
    onSelect: (ExtendedSource, Boolean) -> Unit,
    onHeader: (() -> Unit)? = null,
) {
    // take returns the whole list when it has fewer than maxItems entries, so a list of 4 shows 4
    // whether collapsed or not.
    val visible = if (expanded) list else list.take(maxItems)

    // The header item carries no key, so the lazy list places it by position.
    item{FilterHeader(title = title, expanded = expanded, onClick = onClick)}
    // Empty lists get a fresh random key
    item(key = if (visible.isEmpty()) "filterSources-" + Random.nextInt() else visible.hashCode()) {
        ChunkedRowsContent(
            list = visible,
            header = onHeader,
            selectable = selectable,
            onSelect = onSelect
        )
    }
}

@Composable
fun createShimmerBrush(width: Float = 1000f): Brush {
    // Bright, faint, bright: the faint middle stop is the moving highlight between two brighter
    // edges.
    val gradient = listOf(
        Color.c.copy(alpha = 0.6f),
        Color.c.copy(alpha = 0.2f),
        Color.c.copy(alpha = 0.6f)
    )
    val transition = rememberInfiniteTransition()
    // The gradient end point runs from 0 to width and back every 1000 ms; with the default 1000 it
    // sweeps from (0,0) to (1000,1000) pixels.
    val offset = transition.animateFloat(
        initialValue = 0f,
        targetValue = width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Reading offset.value during composition makes the calling composable recompose on every
    // animation frame to build a new brush.
    return Brush.linearGradient(
        colors = gradient,
        start = Offset.Zero,
        end = Offset(offset.value, offset.value)
    )
}

fun LazyListScope.SourceList(
    title: String,
    list: ArrayList<ExtendedSource>,
    selectable: Boolean,
    expanded: Boolean,
    collapsedItems: Int = 15,
    maxItems: Int = 30,
    onClick: () -> Unit,
    header: String? = null,
    onSelect: (ExtendedSource, Boolean) -> Unit,
) {
    item{FilterHeader(title = title, expanded = expanded, onClick = onClick)}
    // Unlike FilterSourceList, expanding still caps the list: 40 sources show 15 collapsed and 30
    // expanded.
    val visible = list.take(if (expanded) maxItems else collapsedItems)
    // Empty lists get a fresh random key
    item(key = if (visible.isEmpty()) "sources-" + Random.nextInt() else visible.hashCode()) {
        ChunkedRowsContent(visible, header, selectable, onSelect)
    }
}

fun LazyListScope.MagazineSearchList(
    title: String,
    list: ArrayList<ExtendedSource>,
    selectable: Boolean,
    expanded: Boolean,
    collapsedItems: Int = 15,
    maxItems: Int = 30,
    state: BooleanStateToggle,
    header: String? = null,
    onSelect: (ExtendedSource, Boolean) -> Unit,
) {
    // The section opens with a FooterButton driven by the shared toggle state instead of a
    // FilterHeader with a click callback.
    item{FooterButton(title = title, expanded = expanded, state = state)}
    // Same trimming as SourceList: 15 entries collapsed, at most 30 expanded.
    val visible = list.take(if (expanded) maxItems else collapsedItems)
    // Empty lists get a fresh random key
    item(key = if (visible.isEmpty()) "sources-" + Random.nextInt() else visible.hashCode()) {
        ChunkedRowsContent(visible, header, selectable, onSelect)
    }
}
