/*
 * Draws a horizontal row of avatars that overlap, with each avatar starting avatarSpacing pixels
 * after the one before it. setFacePileList stores the items and adds FLMediaView children until
 * there is one per shown item, up to 20. It loads each avatar with the current size, border
 * thickness and border color, hides the leftover views and requests a new layout. onMeasure then
 * hides any avatars that don't fit the width and sizes the view to the ones still visible, and
 * onLayout places those left to right. Avatar views are reused across calls and never removed, and
 * a border color set later only applies from the next setFacePileList call.
 */
package flipboard.gui.comments

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.FLMediaView
import unnamed.AvatarSizeChangeHandler
import unnamed.FacePileOverlapSupplier
import unnamed.FeedItemText
import unnamed.ObservableValueDelegate
import unnamed.bindDimen

class OverlappingFacePileView(context: Context, attrs: AttributeSet)
    : ActionBarBase(context, attrs) {

    class FacePileItem(val imageUrl: String, val label: String?)

    var avatarSize: Int by ObservableValueDelegate(AvatarSizeChangeHandler(this))
    private var avatarOverlap: Int by ObservableValueDelegate(FacePileOverlapSupplier(this))

    /**
     * Example: with avatarSize 40 and avatarOverlap 10, each avatar starts 30px after the previous
     * one, so neighbours share 10px.
     */
    private val avatarSpacing: Int
        get() = avatarSize - avatarOverlap

    private val borderThicknessPx: Int by bindDimen(R.dimen.facepile_border_thickness)

    private var facePileBorderColor: Int = Color.WHITE

    private var facePileList: List<FacePileItem> = emptyList()

    private val avatarViews: ArrayList<FLMediaView> = ArrayList()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        val y = paddingTop
        val bottom = b - t - paddingBottom

        avatarViews.forEach {
            if (it.visibility != View.GONE) {
                // GONE views don't advance x, so the visible avatars stay packed with no gaps.
                LayoutHelper.layoutChildFromLeft(it, x, y, bottom, Gravity.CENTER)
                x += avatarSpacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentAvailableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val availableWidth = if (parentAvailableWidth >= 0) parentAvailableWidth else 0
        // n avatars need avatarSize + (n - 1) * avatarSpacing, which equals n * avatarSpacing +
        // avatarOverlap, so n is at most (width - overlap) / spacing. Example: width 100, size 40,
        // overlap 10 gives (100 - 10) / 30 = 3, and three avatars take 40 + 2 * 30 = 100.
        val maxItemsVisible = (availableWidth - avatarOverlap) / (avatarSpacing)
        avatarViews.forEachIndexed { index, child ->
            if (index >= maxItemsVisible) {
                // A view hidden here stays GONE until the next setFacePileList makes it visible,
                // so a later, wider measure doesn't bring it back by itself.
                child.visibility = View.GONE
            }
            if (child.visibility != View.GONE) {
                measureChildView(child, widthMeasureSpec, heightMeasureSpec)
            }
        }
        val viewWidth = avatarViews.count { it.visibility != View.GONE }.let { noItems ->
            val visibleItems = if (noItems > maxItemsVisible)
                maxItemsVisible
            else
                noItems
            // The avatars overlap, so each one after the first only adds the spacing
            avatarSize + (visibleItems - 1) * avatarSpacing
        }
        val viewHeight = avatarSize

        setMeasuredDimension(viewWidth + paddingLeft + paddingRight,
                viewHeight + paddingTop + paddingBottom)
    }

    fun setFacePileBorderColor(borderColor: Int) {
        facePileBorderColor = borderColor
    }

    fun setFacePileList(list: List<FacePileItem>) {
        facePileList = list

        // At most 20 avatar views are ever used.
        val numIcons = (if (facePileList.size > 20) 20 else facePileList.size)

        // Add views until there is one for every icon shown
        val numNewIcons = numIcons - avatarViews.size
        // When the list shrinks, numNewIcons is negative and repeat does nothing, so the existing
        // views are kept and the extras are hidden below.
        repeat(numNewIcons) {
            FLMediaView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(avatarSize, avatarSize)
                avatarViews.add(this)
                addView(this)
            }
        }

        avatarViews.forEachIndexed { i, view ->
            if (i < numIcons) {
                view.visibility = View.VISIBLE
                val item = facePileList[i]
                FeedItemText.loadAvatar(
                        context,
                        item.imageUrl, item.label,
                        view,
                        avatarSize,
                        borderThicknessPx,
                        facePileBorderColor
                )
            } else {
                view.visibility = View.GONE
            }
        }

        requestLayout()
    }
}
