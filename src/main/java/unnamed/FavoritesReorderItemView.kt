/*
 * Lays out one row of a favorites reorder list. The image sits at the start edge, and the title
 * with its icon sits above a personalize button. The remove button and reorder handle sit at the
 * end edge. Children are inflated from a layout and bound by id. onMeasure reserves width for the
 * fixed controls before it measures the flexible ones. onLayout places children inward from the
 * start and end edges and mirrors them for right-to-left.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.ActionBarBase
import kotlin.math.max

class FavoritesReorderItemView(context: Context) : ActionBarBase(context) {
  val itemImageView: ImageView by bindView(R.id.favorites_reorder_item_image)

  val titleTextView: TextView by bindView(R.id.favorites_reorder_item_title_text)

  val titleIconView: View by bindView(R.id.favorites_reorder_item_title_icon)

  val personalizeButton: View by bindView(R.id.favorites_reorder_item_personalize)

  val removeButton: ImageView by bindView(R.id.favorites_remove_icon)

  val reorderHandleView: View by bindView(R.id.favorites_reorder_icon)

  init {
    inflate(getContext(), R.layout.favorites_reorder_item_view, this)
    setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundReducedContrast, getContext()))
  }

  /**
   * The image, remove button and reorder handle are measured first. Their widths with margins
   * become the used width for measureChildWithMargins. The title also reserves the title icon's
   * width, so it only gets the space left after every other control in the row.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    measureChildView(itemImageView, widthMeasureSpec, heightMeasureSpec)
    val imageWidth = ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(itemImageView)
    measureChildView(removeButton, widthMeasureSpec, heightMeasureSpec)
    val buttonsWidth = ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(removeButton) + imageWidth
    measureChildView(reorderHandleView, widthMeasureSpec, heightMeasureSpec)
    val reservedWidth = buttonsWidth + ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(reorderHandleView)
    measureChildWithMargins(personalizeButton, widthMeasureSpec, reservedWidth, heightMeasureSpec, 0)
    measureChildView(titleIconView, widthMeasureSpec, heightMeasureSpec)
    val titleReservedWidth = reservedWidth + ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(titleIconView)
    measureChildWithMargins(titleTextView, widthMeasureSpec, titleReservedWidth, heightMeasureSpec, 0)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val parentWidth = right - left
    val parentHeight = bottom - top
    // In right-to-left layouts the start edge is the right edge
    val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
    // Placement starts from the right edge in RTL and from the left edge otherwise. Each helper
    // result is added to the current x to get the next child's position.
    val startX = if (isRtl) parentWidth else 0

    val titleStart = startX + ActionBarBase.LayoutHelper.layoutChildFromStart(
      itemImageView, startX, 0, parentHeight, Gravity.CENTER_VERTICAL, isRtl
    )

    val titleHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(titleTextView)
    val titleIconHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(titleIconView)
    val titleLineHeight = max(titleHeight, titleIconHeight)
    val personalizeHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(personalizeButton)
    val personalizeBottom = parentHeight - (parentHeight - titleLineHeight - personalizeHeight) / 2

    ActionBarBase.LayoutHelper.layoutChildFromStart(
      personalizeButton, titleStart, 0, personalizeBottom, Gravity.BOTTOM, isRtl
    )
    val titleBottom = personalizeBottom - personalizeHeight
    // The title and the icon are each raised by half their gap to the taller of the two, so both
    // are centered within the title line.
    val iconStart = titleStart + ActionBarBase.LayoutHelper.layoutChildFromStart(
      titleTextView, titleStart, 0, titleBottom - (titleLineHeight - titleHeight) / 2, Gravity.BOTTOM, isRtl
    )
    ActionBarBase.LayoutHelper.layoutChildFromStart(
      titleIconView, iconStart, 0, titleBottom - (titleLineHeight - titleIconHeight) / 2, Gravity.BOTTOM, isRtl
    )

    val endX = if (isRtl) 0 else parentWidth
    // The reorder handle is placed at the end edge first. The remove button then ends where the
    // helper's result says the handle begins.
    val removeEnd = endX + ActionBarBase.LayoutHelper.layoutChildFromEnd(
      reorderHandleView, endX, 0, parentHeight, Gravity.CENTER_VERTICAL, isRtl
    )
    ActionBarBase.LayoutHelper.layoutChildFromEnd(removeButton, removeEnd, 0, parentHeight, Gravity.CENTER_VERTICAL, isRtl)
  }
}
