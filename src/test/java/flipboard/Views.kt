package flipboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** This view and every view under it, depth first. */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** What the text views in this view's tree show, in order. */
fun View.texts(): List<String> = descendants().filterIsInstance<TextView>().map { it.text.toString() }
