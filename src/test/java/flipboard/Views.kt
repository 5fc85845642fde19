package flipboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.TextLayoutResult

/** This view and every view under it, depth first. */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** What the text views in this view's tree show, in order. */
fun View.texts(): List<String> = descendants().filterIsInstance<TextView>().map { it.text.toString() }

/** The colour that this Compose text node's text is laid out in. */
fun SemanticsNode.textColor(): Color =
    mutableListOf<TextLayoutResult>().also { config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color
