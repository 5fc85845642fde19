/*
 * Binds a view holder, a feed item and a section so that invoking it, with any argument, reports
 * the item as "offensive" through the holder using its itemView.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class OffensiveReportAction implements Function1 {
    public final FeedItem item;
    public final Section section;
    public final ItemListAdapter.ItemViewHolder host;

    public OffensiveReportAction(ItemListAdapter.ItemViewHolder host, FeedItem item, Section section) {
        this.host = host;
        this.item = item;
        this.section = section;
    }

    @Override
    public final Object invoke(Object obj) {
        ItemListAdapter.ItemViewHolder holder = this.host;
        // The argument of invoke is ignored, and each call reports again, with no guard against
        // repeats.
        holder.reportItem(
            holder.itemView,
            this.item,
            this.section,
            "offensive"
        );
        return Unit.INSTANCE;
    }
}
