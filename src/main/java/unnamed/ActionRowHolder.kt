/*
 * Inflates list_item and looks up each child view once, so binding code does not have to search
 * for them again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.section.AttributionBadgeView

/** The views of one action sheet row, inflated for [parent]. */
class ActionRowHolder(parent: ViewGroup) {
    /**
     * Passing parent lets the layout's own layout params apply. False means the caller adds
     * containerView itself.
     */
    val containerView: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
    val titleView: TextView = containerView.findViewById(R.id.list_item_title)
    val subtitleView: TextView = containerView.findViewById(R.id.list_item_description)
    val iconView: ImageView = containerView.findViewById(R.id.list_item_icon)
    val badgeView: AttributionBadgeView = containerView.findViewById(R.id.list_item_icon_badge)
    val accessoryView: ImageView = containerView.findViewById(R.id.list_item_action)
}
