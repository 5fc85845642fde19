/*
 * Keeps floating views layered over a recycler inside the wrapper, each tied to an adapter
 * position. Floaters are stored by an id that the scroll listener also uses as the floater's
 * position. On every scroll, each floater's anchor view is looked up again and layoutFloater moves
 * it to follow that anchor. It hides floaters whose anchor is off screen, and for sticky ones it
 * holds them near the top and reports collapse progress. Adding an id that is already present
 * replaces the old floater. A floater's own dismiss removes it and then calls closeListener.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper

import java.util.LinkedHashMap

class FloaterController(
    @JvmField val recyclerWrapper: ActivePageRecyclerViewWrapper,
    recycler: RecyclerView
) {
    /**
     * The wrapper's first child at construction time.
     */
    @JvmField
    val header = recyclerWrapper.getChildAt(0)

    /**
     * Lazy, so the layout manager is only read on first use. The cast throws then if it is not a
     * LinearLayoutManager.
     */
    @JvmField
    val layoutManagerHolder: Lazy<LinearLayoutManager> = lazy { recycler.layoutManager as LinearLayoutManager }

    /**
     * The largest translation a sticky floater may take; layoutFloater clamps to it.
     */
    @JvmField
    var topOffset = 0f
    /**
     * Passed to ViewHelper.setVisible for each floater that gets laid out.
     */
    @JvmField
    var active = false
    @JvmField
    var expanded = false

    @JvmField
    val shadowElevation = recyclerWrapper.context.resources.getDimension(R
        .dimen.elevation_shadow_height)

    @JvmField
    var collapseState = 0
    @JvmField
    val touchSlop =
        ViewConfiguration.get(recyclerWrapper.context).scaledTouchSlop
    @JvmField
    val hitRect = Rect()

    @JvmField
    var closeListener: () -> kotlin.Unit = {}

    @JvmField
    var capturing = false

    @JvmField
    var downY = 0

    @JvmField
    val floaters: LinkedHashMap<Int, Floater> = LinkedHashMap()

    init {
        // Each scroll re-reads every floater's anchor view. findViewByPosition gives null for a
        // position that is not laid out, and layoutFloater then keeps the last anchorTop.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                for ((position, floater) in floaters) {
                    floater.position = position
                    floater.anchorView = layoutManagerHolder.value.findViewByPosition(position)
                    layoutFloater(floater)
                }
            }
        })
    }

    @JvmField
    val dismissListener: FloaterDismissListener = object : FloaterDismissListener {
        override fun onValue(value: Int) {
            removeFloater(value)
            closeListener()
        }
    }

    fun addFloater(floater: FloaterView<out View>, id: Int) {
        // Replacing an id first detaches the old floater's listener and view, so the old floater
        // is not left in the wrapper.
        if (id in floaters) {
            removeFloater(id)
        }

        val wrapper = Floater(floater)
        floaters[id] = wrapper

        recyclerWrapper.addView(floater.view)
        floater.setOnFloaterDismissListener(dismissListener)
        // Laid out at once, but position stays -1 until the next scroll, so a new floater starts
        // hidden.
        layoutFloater(wrapper)
    }

    fun removeFloater(id: Int) {
        // The listener is cleared before the view is removed. An unknown id does nothing apart
        // from the map removal.
        floaters[id]?.let { wrapper ->
            wrapper.floater.setOnFloaterDismissListener(null)
            wrapper.floater.view.let { view ->
                ViewHelper.setVisible(view, false)
                recyclerWrapper.removeView(view)
            }
        }

        floaters.remove(id)
    }

    fun layoutFloater(wrapper: Floater) {
        val floatView = wrapper.floater
        val floatingView = floatView.view
        val anchorPosition = wrapper.position
        val anchorView = wrapper.anchorView

        if (anchorView != null) {
            wrapper.anchorTop = anchorView.top
        }

        // Hide floaters whose anchor is off screen, unless they stick to the top.
        if (anchorPosition == -1 || anchorPosition > layoutManagerHolder.value
                .findLastVisibleItemPosition() ||
            anchorPosition < layoutManagerHolder.value
                .findFirstVisibleItemPosition() &&
            !wrapper.sticky
        ) {
            // && binds tighter than ||, so stickiness only exempts an anchor above the first
            // visible item. A position of -1, or one past the last visible item, always hides the
            // floater.
            ViewHelper.setVisible(floatingView, false)
            wrapper.laidOut = false

            floatingView.visibility = View.INVISIBLE

            return
        }

        val maxTranslation = topOffset
        // A sticky floater may rise up to collapseDistance above topOffset. For example, topOffset
        // 100 and collapseDistance 40 give a range of 60 to 100.
        val minTranslation = maxTranslation - floatView.collapseDistance

        val anchorOffset = wrapper.targetOffset
        val itemTop = floatingView.top

        // The distance from the view's layout top to the anchor's top, or to a full screen height
        // away when the anchor is off screen.
        val anchorDelta = (anchorOffset - itemTop).toFloat()
        floatingView.translationY =

            when {
                // Non-sticky floaters follow the anchor exactly. Sticky ones stop at
                // minTranslation.
                !wrapper.sticky || anchorDelta >= minTranslation -> anchorDelta

                else -> minTranslation
            }

        if (wrapper.sticky) {
            val translation = floatingView.translationY

            // Capped at maxTranslation. The inverseLerp progress between max and min is reported
            // to the floater and also kept in translation.
            val clampedOffset = if (translation > maxTranslation) maxTranslation else translation

            floatView.onCollapseProgress(
                inverseLerp(
                    clampedOffset,
                    maxTranslation,
                    minTranslation
                ).also { wrapper.translation = it })
        }

        // A sticky floater casts a shadow only while it is held at minTranslation.
        floatingView.elevation =
            if (wrapper.sticky && floatingView.translationY == minTranslation) shadowElevation else {
                0f
            }

        // Shown only while active is true.
        ViewHelper.setVisible(floatingView, active)
        wrapper.laidOut = true

        floatingView.visibility = View.VISIBLE
    }

    inner class Floater
    (@JvmField val floater: FloaterView<out View>) {
        @JvmField
        var anchorView: View? = null

        // Top of the anchor, or a screen height above/below when the anchor is off screen.
        val targetOffset: Int
            get() {
                val anchorPosition = position
                val layoutManager = layoutManagerHolder.value

                return when {
                    // An anchor off screen is treated as one display height above or below, which
                    // pushes the floater out of view.
                    anchorPosition < layoutManager.findFirstVisibleItemPosition() ->
                        -Resources.getSystem().displayMetrics.heightPixels

                    anchorPosition > layoutManager.findLastVisibleItemPosition() ->
                        Resources.getSystem().displayMetrics.heightPixels

                    else -> anchorTop
                }
            }

        @JvmField
        var laidOut = false
        @JvmField
        var sticky = true
        @JvmField
        var position: Int = -1
        @JvmField
        var anchorTop = 0
        @JvmField
        var translation = 0f

    }

    companion object {
        @JvmStatic
        fun dispatchTouchEventTo(view: View, event: MotionEvent): Boolean {
            // Shifts the event into the view's coordinates for dispatch, then shifts it back, so
            // the caller's event ends at its original location.
            event.offsetLocation(-view.x, -view.y)
            val handled = view.dispatchTouchEvent(event)

            event.offsetLocation(view.x, view.y)
            return handled
        }
    }
}
