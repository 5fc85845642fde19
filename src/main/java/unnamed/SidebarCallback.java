/*
 * Fills a magazine grid from sidebar groups. It takes the first group that has items and a
 * magazine usage type, converts the items to magazines, replaces the grid's entries with one
 * MagazineEntry per magazine, and refreshes the adapter.
 */
package unnamed;

import flipboard.model.Magazine;
import flipboard.model.SidebarGroup;
import flipboard.model.utils.ConversionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SidebarCallback implements CheckedConsumer {
    public final MagazineGridController grid;

    public SidebarCallback(MagazineGridController grid) {
        this.grid = grid;
    }

    @Override
    public final void accept(Object o) {
        List sidebar = (List) o;
        if (sidebar != null) {
            Iterator i = sidebar.iterator();
            SidebarGroup group;
            // Use the first group that holds magazines.
            do {
                if (!i.hasNext()) {
                    // With no qualifying group the grid is left untouched, including its loading
                    // flag.
                    return;
                }
                group = (SidebarGroup) i.next();
            } while (group.items == null || !group.isMagazineUsageType());

            List<Magazine> feedList = ConversionHelper.feedItemListToMagazineList(group.items);
            MagazineGridController grid = this.grid;
            grid.loading = false;
            ArrayList entries = grid.items;
            entries.clear();

            // A null conversion result leaves the grid cleared but still refreshed.
            if (feedList != null) {
                for (Magazine magazine : feedList) {
                    entries.add(new TocEntry.MagazineEntry(magazine));
                }
            }
            grid.adapter.notifyDataSetChanged();
        }
    }
}
