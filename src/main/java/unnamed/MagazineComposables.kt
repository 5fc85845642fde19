/*
 * Builds the Compose screen for flipping an item into one of the user's magazines. The screen has
 * a close header, a caption box, and a searchable, sortable magazine list with a create tile.
 * magazineListScreen owns the search text and the list scroll state and passes both down through
 * sortableMagazineSection to searchField. Each edit updates the local text and is forwarded to
 * onQueryChange, so the caller decides which magazines arrive in the list. The caller also owns
 * sortOrder, while this code shows its label and the menu that changes it.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.flipboard.data.models.Magazine
import flipboard.core.R
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Draws the rounded, bordered caption box, and a tap anywhere on it calls onCaptionClick.
 * CaptionEditorContent receives both the displayed caption, which may be the placeholder, and the
 * caller's original caption.
 */
@Composable
fun captionEditor(caption: CaptionText, itemTitle: String, itemImageUrl: String?, onCaptionClick: () -> Unit, onCaptionAction: () -> Unit) {
    // An empty caption is shown with the placeholder text instead
    val displayedCaption = if (caption.text.isEmpty()) CaptionText(stringResource(id = R.string.flip_compose_caption_placeholder_with_image_text)) else caption
    val roundedCornerShape = RoundedCornerShape(40.dp)
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 12.dp, end = 12.dp)
    val borderColor = colorResource(id = com.flipboard.ui.core.R.color.border_stroke)
    // clip comes before clickable, so the press ripple stays inside the 40dp rounded shape. The
    // border is applied before the clip and is drawn along the same shape.
    Surface(
        modifier = modifier.border(2f.dp, borderColor, roundedCornerShape).clip(roundedCornerShape).clickable { onCaptionClick() },
        shape = roundedCornerShape,
        color = colorResource(id = com.flipboard.ui.core.R.color.surface_primary)
    ) {
        CaptionEditorContent(itemTitle, itemImageUrl, displayedCaption, onCaptionClick, caption, onCaptionAction)
    }
}

/**
 * The spacer sits above the text and takes its own modifier. The first modifier applies only to
 * the text.
 */
@Composable
fun sectionHeader(modifier: Modifier, spacerModifier: Modifier, text: String) {
    Spacer(spacerModifier)
    // Locale.ROOT keeps uppercasing the same on every device locale, for example with the Turkish
    // dotted i.
    val upperText = text.uppercase(Locale.ROOT)
    val color = colorResource(id = com.flipboard.ui.core.R.color.text_tertiary)
    val textStyle = AppTypography.Overline.primary
    Text(text = upperText, modifier = modifier, color = color, style = textStyle)
}

/**
 * The row's layout of a 56x69 cover, a weighted text column and 15dp side padding matches
 * createMagazineTile, so the create tile lines up with the magazine rows.
 */
@Composable
fun magazineItem(magazine: Magazine, onClick: (Magazine) -> Unit) {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(12.dp)
    // Padding is applied before clickable, so the 12dp outer margin is not part of the touch area.
    Row(modifier = modifier.clickable { onClick(magazine) }, verticalAlignment = Alignment.CenterVertically) {
        magazineCover(magazine.imageURL, magazine.title)
        Column(modifier = Modifier.wrapContentHeight().weight(1f, true).padding(horizontal = 15.dp)) {
            val text = magazine.title.uppercase(Locale.ROOT)
            Text(text = text, color = colorResource(id = com.flipboard.ui.core.R.color.text_primary), style = AppTypography.Heading.primary)
            // Any last-posted value of zero or below falls back to the creation time. For example,
            // lastPosted 0 and created 1234567 give 1234567, which integer division turns into
            // 1234 for the formatter.
            val updatedTime = magazine.magazineDateLastPosted
            // Without an update time the creation time is shown
            val validUpdatedTime = if (updatedTime > 0) updatedTime else null
            val lastUpdateDate = validUpdatedTime ?: magazine.magazineDateCreated
            val date = lastUpdateDate / 1000
            val updatedTimeText = RelativeTimeFormatter.formatRelativeTime(LocalContext.current, date)
            val formattedDateString = stringResource(R.string.last_updated_format, updatedTimeText)
            val detailStyle = AppTypography.Body.secondary
            Text(text = formattedDateString, color = colorResource(id = com.flipboard.ui.core.R.color.text_primary), style = detailStyle)
            // Private magazines get a 10dp lock icon before the label, while public ones show only
            // the text label.
            if (magazine.isPrivate) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The empty description leaves the meaning to the "private" text that follows
                    // the icon.
                    Icon(imageVector = Icons.Filled.Lock, contentDescription = "", modifier = Modifier.size(10.dp), tint = colorResource(id = com.flipboard.ui.core.R.color.text_tertiary))
                    Spacer(Modifier.width(6.dp))
                    val privateText = stringResource(R.string.magazine_private)
                    Text(text = privateText, color = colorResource(id = com.flipboard.ui.core.R.color.text_tertiary), style = detailStyle)
                }
            } else {
                val publicText = stringResource(R.string.magazine_public)
                Text(text = publicText, color = colorResource(id = com.flipboard.ui.core.R.color.text_tertiary), style = detailStyle)
            }
        }
    }
}

/**
 * This is an extension on ColumnScope, so weight(1f) can make the section fill whatever height the
 * header and caption leave. The sort menu's open state is local and starts closed on each new
 * composition.
 */
@Composable
fun ColumnScope.sortableMagazineSection(query: String, sortOrder: SortOrder, magazines: List<Magazine>, listState: LazyListState, onQueryChange: (String) -> Unit, onSortOrderChange: (SortOrder) -> Unit, onMagazineClick: (Magazine) -> Unit, onCreateMagazine: () -> Unit) {
    val isQueryEmpty = query.isEmpty()
    val sortMenuExpanded = remember { mutableStateOf(false) }
    val modifier = Modifier.fillMaxWidth().weight(1f, true)
    Column(modifier = modifier) {
        val sectionTitle = stringResource(R.string.content_guide_magazine_list_my_magazines_section_title)
        // The header reads as "section title: sort label", built from a format resource and then
        // uppercased before being handed to sectionHeader.
        val text = String.format(stringResource(R.string.string_colon_string), sectionTitle, sortOptionLabel(sortOrder))
        val header = text.uppercase(Locale.ROOT)
        sectionHeader(Modifier.padding(horizontal = 16.dp, vertical = 4.dp).align(Alignment.Start), Modifier.height(16.dp), header)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Clearing sends an empty string through the same onQueryChange path as typing, so the
            // parent's state and callback stay in step.
            searchField(Modifier.weight(1f, true), query, listState, { onQueryChange(it) }, { onQueryChange("") })
            Spacer(Modifier.width(4.dp))
            // The 24dp Box is the anchor, so the DropdownMenu opens next to the sort icon.
            Box(modifier = Modifier.size(24.dp)) {
                TintedIconButton(
                    iconRes = R.drawable.ic_sort,
                    onClick = { sortMenuExpanded.value = !sortMenuExpanded.value },
                    tint = colorResource(id = com.flipboard.ui.core.R.color.text_primary)
                )
                DropdownMenu(expanded = sortMenuExpanded.value, onDismissRequest = { sortMenuExpanded.value = false }) {
                    // The trailing lambda closes the menu, and sortOptions decides when to call
                    // it.
                    sortOptions(sortOrder, onSortOrderChange) { sortMenuExpanded.value = false }
                }
            }
            Spacer(Modifier.width(16.dp))
        }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // The create tile is the first list item only while the search text is empty. After a
            // clear, index 0 is therefore the tile again.
            if (isQueryEmpty) {
                item { createMagazineTile(onCreateMagazine) }
            }
            // Magazines are shown exactly in the order and filtering the caller provides. No
            // sorting or filtering happens here.
            items(magazines) { magazine -> magazineItem(magazine, onMagazineClick) }
        }
    }
}

/**
 * A null or empty URL gives a placeholder of the same 56x69 size, so rows stay aligned whether or
 * not a cover image exists.
 */
@Composable
fun magazineCover(imageUrl: String?, title: String) {
    if (!imageUrl.isNullOrEmpty()) {
        RemoteImage(
            model = imageUrl,
            contentDescription = title,
            modifier = Modifier.width(56.dp).height(69.dp).clip(RoundedCornerShape(8f.dp)),
            contentScale = ContentScale.Crop
        )
    } else {
        val borderWidth = 2f.dp
        val borderColor = colorResource(id = R.color.translucent_black_12)
        val borderStroke = BorderStroke(borderWidth, borderColor)
        val roundedCornerShape = RoundedCornerShape(8f.dp)
        // The order is border, then the reverse-surface background in the same 8dp shape, then the
        // clip. This keeps both the outline and the fill rounded.
        val modifier = Modifier.width(56.dp).height(69.dp).border(borderStroke.width, borderStroke.brush, roundedCornerShape).background(colorResource(id = com.flipboard.ui.core.R.color.surface_primary_reverse), RoundedCornerShape(8f.dp)).clip(RoundedCornerShape(8f.dp))
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // Color.Unspecified leaves the drawable's own colors untinted. The logo is pinned to
            // the bottom-start corner with 10dp padding.
            Icon(painter = painterResource(id = R.drawable.ic_flip_logo_small), contentDescription = "", modifier = Modifier.align(Alignment.BottomStart).padding(10.dp), tint = Color.Unspecified)
        }
    }
}

/**
 * The tile mirrors magazineItem's layout: an icon in the cover slot, an uppercased title and a
 * detail line.
 */
@Composable
fun createMagazineTile(onClick: () -> Unit) {
    // As in magazineItem, padding comes before clickable, so only the area inside the 12dp margin
    // reacts to taps.
    Row(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(12.dp).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(id = R.drawable.create_new_magazine), contentDescription = "", modifier = Modifier.width(56.dp).height(69.dp), tint = colorResource(id = com.flipboard.ui.core.R.color.text_primary))
        Column(modifier = Modifier.wrapContentHeight().weight(1f, true).padding(horizontal = 15.dp)) {
            val text = stringResource(R.string.create_magazine_title).uppercase(Locale.ROOT)
            Text(text = text, color = colorResource(id = com.flipboard.ui.core.R.color.text_primary), style = AppTypography.Heading.primary)

            Text(text = stringResource(R.string.create_new_magazine), color = colorResource(id = com.flipboard.ui.core.R.color.text_primary), style = AppTypography.Body.secondary)
        }
    }
}

/**
 * The field is a single-line, rounded text field whose text is fully controlled by query. Each
 * keystroke goes to onQueryChange, and nothing changes on screen until the caller passes back a
 * new query.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun searchField(modifier: Modifier, query: String, listState: LazyListState, onQueryChange: (String) -> Unit, onClear: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Losing focus hides the soft keyboard. The controller may be null, and then nothing happens.
    val fieldModifier = modifier.wrapContentHeight().padding(horizontal = 12.dp, vertical = 8.dp).onFocusChanged { if (!it.isFocused) keyboardController?.hide() }
    // Both indicator colors are transparent, so the underline is hidden in every state and only
    // the rounded filled background shows.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(id = com.flipboard.ui.core.R.color.surface_primary_reverse_emphasis),
        backgroundColor = colorResource(id = com.flipboard.ui.core.R.color.surface_tertiary),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        placeholderColor = colorResource(id = com.flipboard.ui.core.R.color.text_tertiary)
    )
    val roundedCornerShape = RoundedCornerShape(50f.dp)
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = fieldModifier,
        textStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
        placeholder = { Text(text = stringResource(R.string.search)) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
        trailingIcon = {
            if (query.isNotEmpty()) {
                // First the query is cleared, then the shared list is scrolled back to index 0 in
                // a coroutine, because scrollToItem suspends. The scroll uses the same listState
                // that the LazyColumn holds.
                IconButton(onClick = {
                    onClear()
                    coroutineScope.launch { listState.scrollToItem(0) }
                }) {
                    // A null content description means screen readers get no label for this
                    // button.
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
        singleLine = true,
        shape = roundedCornerShape,
        colors = colors
    )
}

/**
 * This is the top-level screen, and it stacks the close header, the caption editor and the
 * magazine section. The search text is not a parameter: it starts empty and is held with remember,
 * so it lives only as long as this composable stays in composition.
 */
@Composable
fun magazineListScreen(
    sortOrder: SortOrder, magazines: List<Magazine>, itemTitle: String, itemImageUrl: String?, caption: CaptionText,
    onQueryChange: (String) -> Unit, onSortOrderChange: (SortOrder) -> Unit, onMagazineClick: (Magazine) -> Unit,
    onCreateMagazine: () -> Unit, onCaptionClick: () -> Unit, onCaptionAction: () -> Unit, onClose: () -> Unit
) {
    val searchQuery = remember { mutableStateOf("") }
    val modifier = Modifier.fillMaxSize().background(colorResource(id = com.flipboard.ui.core.R.color.surface_secondary), RectangleShape)
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A single list state is shared by the LazyColumn and searchField, which lets clearing the
        // search scroll the list that is on screen.
        val listState = rememberLazyListState()
        addToMagazineItem(onClose)
        captionEditor(caption, itemTitle, itemImageUrl, onCaptionClick, onCaptionAction)
        val query = searchQuery.value
        sortableMagazineSection(
            query = query, sortOrder = sortOrder, magazines = magazines, listState = listState,
            onQueryChange = { newQuery ->
                searchQuery.value = newQuery
                onQueryChange(newQuery)
            },
            onSortOrderChange = onSortOrderChange, onMagazineClick = onMagazineClick, onCreateMagazine = onCreateMagazine
        )
    }
}

/**
 * The header row has a close button on the left and the uppercased action title, which fills the
 * remaining width.
 */
@SuppressLint("MissingPermission")
@Composable
fun addToMagazineItem(onClose: () -> Unit) {
    val modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 12.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        TintedIconButton(imageVector = Icons.Filled.Close, onClick = { onClose() }, tint = colorResource(id = com.flipboard.ui.core.R.color.text_primary))
        val text = stringResource(R.string.action_sheet_flip_item_into_magazine).uppercase(Locale.ROOT)
        Text(text = text, modifier = Modifier.weight(1f, true).padding(horizontal = 12.dp), color = colorResource(id = com.flipboard.ui.core.R.color.text_primary), style = AppTypography.Heading.secondary)
    }
}

/**
 * when is used as an expression and so must be exhaustive, so a new SortOrder constant will not
 * compile until it gets a label here. MOST_RECENT takes its text from the recent_searches string.
 */
@Composable
fun sortOptionLabel(sortOrder: SortOrder): String {
    return when (sortOrder) {
        SortOrder.MY_ORDER -> stringResource(R.string.sort_toc_tiles_by_my_order)
        SortOrder.MOST_RECENT -> stringResource(R.string.recent_searches)
        SortOrder.A_TO_Z -> stringResource(R.string.sort_option_alphabetical_a_to_z)
        SortOrder.Z_TO_A -> stringResource(R.string.sort_option_alphabetical_z_to_a)
    }
}
