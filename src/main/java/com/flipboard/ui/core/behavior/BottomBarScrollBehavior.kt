/*
 * Behavior for a bottom bar in a CoordinatorLayout: vertical nested scrolls slide the bar off and
 * back onto the screen through its translation, and any snackbar met during the dependency check
 * is anchored to the bar's top edge so it does not overlap the bar.
 */
package com.flipboard.ui.core.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar

class BottomBarScrollBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The axes value is a bit set, so a scroll that reports both axes fails this equality and
        // the bar does not move.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Scroll distance maps directly onto translation, clamped to the bar's height: at height
        // 120 and translation 100, dy 50 gives 120 (hidden) and dy -200 gives 0 (shown); consumed
        // is left untouched, so the content still scrolls by the full distance.
        child.translationY = (child.translationY + dy).coerceIn(0f, child.height.toFloat())
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: V,
        dependency: View,
    ): Boolean {
        // The snackbar is anchored here, and no dependency is reported, since the anchor makes the
        // snackbar depend on the bar and a dependency both ways is a cycle.
        if (dependency is Snackbar.SnackbarLayout) onDependentViewChanged(parent, child, dependency)
        return false
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: V,
        dependency: View,
    ): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {
                (dependency.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    anchorId = child.id
                    anchorGravity = Gravity.TOP
                    gravity = Gravity.TOP
                    // Assigning the params back applies the new anchor and gravity to the
                    // snackbar.
                    dependency.layoutParams = this
                }
            }
        }
        return false
    }

}
