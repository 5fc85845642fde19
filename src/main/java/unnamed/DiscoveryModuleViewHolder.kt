/*
 * Inflates a discovery module layout chosen by style and page template, then finds the
 * DiscoveryModuleView inside it. Binding, visibility changes and item lookups are all passed
 * through to that view. The usage tracker is handed over once at construction, so the view has it
 * before the first bind. The holder reports no header at any position and is not sticky.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.SectionPageTemplate
import flipboard.service.Section

class DiscoveryModuleViewHolder(
    context: Context,
    discoveryModuleRoot: ViewGroup,
    tracker: SectionUsageTracker?,
    sectionPageTemplate: SectionPageTemplate?,
    type: DiscoModStyle
) : ModuleView, AdLifecycle {

    private val view: View
    private val discoveryModuleView: DiscoveryModuleView

    init {
        when (type) {
            DiscoModStyle.CAROUSEL -> {
                // A carousel uses the square layout only for the standardSquare template; any
                // other template, including null, gets the tall large one.
                val resId =
                    if (sectionPageTemplate == PageTemplates.standardSquare)
                        R.layout.standard_square_aspect_disco_mod_carousel
                    else
                        R.layout.tall_large_aspect_disco_mod_carousel

                // Inflated with attachToRoot false, so the root only supplies layout params and
                // the caller adds the view.
                view = LayoutInflater.from(context).inflate(resId, discoveryModuleRoot, false)
                discoveryModuleView = view.findViewById(R.id.discovery_module_view)
            }
            DiscoModStyle.GRID -> {
                view = LayoutInflater.from(context).inflate(R.layout.standard_square_aspect_disco_mod_grid, discoveryModuleRoot, false)
                discoveryModuleView = view.findViewById(R.id.discovery_module_view)
            }
            else -> {
                Unreachable.unsupported()
                throw NullPointerException()
            }
        }

        discoveryModuleView.setSectionViewUsageTracker(tracker)
    }

    override fun hasHeaderAt(n: Int): Boolean = false

    fun isSticky(): Boolean = false

    override fun onVisibilityChanged(isVisible: Boolean): Boolean = discoveryModuleView.handleVisibilityChange(isVisible)

    override fun getItem(): FeedItem =
        discoveryModuleView.item

    override fun getView(): View = view

    override fun bind(parent: Section?, section: Section, parentItem: FeedItem) {
        discoveryModuleView.bindItem(parent, section, parentItem)
    }
}
