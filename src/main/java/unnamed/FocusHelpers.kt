/*
 * Bridges focus between Android views and Compose. computeFocusedBounds maps a Compose view's
 * focused rect into a holder view's coordinates. requestFocusWithDirection picks a directional
 * focus strategy depending on the kind of view. Two extension functions convert between the
 * integer codes, View focus constants and FocusDirection. The top-level scratch buffers are shared
 * across calls, so calls must not overlap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.AndroidComposeView
import android.graphics.Rect
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup

/**
 * Reused scratch buffers. Each call to computeFocusedBounds overwrites them, which avoids
 * allocating on every call.
 */
private val tmpLocation = IntArray(2)
private val tmpRect = Rect()

internal fun computeFocusedBounds(compose: View, holder: View): androidx.compose.ui.geometry.Rect {
    compose.getLocationInWindow(tmpLocation)
    val composeLeft = tmpLocation[0]
    val composeTop = tmpLocation[1]
    holder.getLocationInWindow(tmpLocation)
    val applicationWindowLeft = tmpLocation[0]
    val applicationWindowTop = tmpLocation[1]
    // Example: compose at (100,300) and holder at (0,50) in the window, with a focused rect of
    // left 10, top 20, size 40x30. This gives left 110, top 270, right 150 and bottom 300.
    val yPositionOffset = (composeTop - applicationWindowTop).toFloat()
    compose.getFocusedRect(tmpRect)
    val left = (composeLeft - applicationWindowLeft).toFloat() + tmpRect.left
    val top = yPositionOffset + tmpRect.top
    val right = left + tmpRect.width()
    val bottom = yPositionOffset + tmpRect.top + tmpRect.height()
    return androidx.compose.ui.geometry.Rect(left, top, right, bottom)
}

internal fun View.requestFocusWithDirection(
    viewFocusDirection: Int?,
    previouslyFocusedRect: Rect?
): Boolean {
    // Without a direction, a plain focus request is made.
    if (viewFocusDirection == null) return requestFocus()

    if (this !is ViewGroup) {
        return this.requestFocus(viewFocusDirection, previouslyFocusedRect)
    }

    val viewGroup = this

    // A group that already holds focus itself reports success without moving focus.
    if (viewGroup.isFocused) return true

    // A focusable group with no focused descendant takes focus itself.
    if (viewGroup.isFocusable && !viewGroup.hasFocus()) {
        return viewGroup.requestFocus(viewFocusDirection, previouslyFocusedRect)
    }

    // The Compose view receives the direction and rect directly instead of a FocusFinder search.
    if (this is AndroidComposeView) {
        return this.requestFocus(viewFocusDirection, previouslyFocusedRect)
    }

    // With a known rect, the search starts from that rect. If nothing is found, the group itself
    // is asked.
    if (previouslyFocusedRect != null) {
        val nextFocus = FocusFinder.getInstance().findNextFocusFromRect(
            /* root = */ viewGroup,
            /* focusedRect = */ previouslyFocusedRect,
            /* direction = */ viewFocusDirection
        )
        return nextFocus?.requestFocus(viewFocusDirection, previouslyFocusedRect)
            ?: viewGroup.requestFocus(viewFocusDirection, previouslyFocusedRect)
    }

    // Otherwise the search starts from the focused descendant, or from nothing when the group has
    // no focus.
    val previouslyFocusedView = if (viewGroup.hasFocus()) viewGroup.findFocus() else null
    val nextFocus = FocusFinder.getInstance().findNextFocus(
        /* root = */ viewGroup,
        /* focused = */ previouslyFocusedView,
        /* direction = */ viewFocusDirection
    )

    return nextFocus?.requestFocus(viewFocusDirection)
        ?: this.requestFocus(viewFocusDirection)
}

// Focus direction values: 1 next, 2 previous, 3 left, 4 right, 5 up, 6 down.
internal fun Int.toViewFocusDirection(): Int? {
    // Any other code, including 0, gives null, which requestFocusWithDirection treats as a plain
    // request.
    return when (this) {
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        else -> null
    }
}

/**
 * Maps back from View constants. Unknown values give null.
 */
internal fun Int.toComposeFocusDirection(): FocusDirection? {
    return when (this) {
        View.FOCUS_BACKWARD -> FocusDirection.Previous
        View.FOCUS_FORWARD -> FocusDirection.Next
        View.FOCUS_DOWN -> FocusDirection.Down
        View.FOCUS_LEFT -> FocusDirection.Left
        View.FOCUS_RIGHT -> FocusDirection.Right
        View.FOCUS_UP -> FocusDirection.Up
        else -> null
    }
}
