/*
 * A FeedRow that is also a ConfigurableRow, passing all four flags up.
 */
package unnamed

class ConfiguredSource(viewType: RowViewType, enabled: Boolean, selectable: Boolean, visible: Boolean) :
    FeedRow(viewType, enabled, selectable, visible), ConfigurableRow
