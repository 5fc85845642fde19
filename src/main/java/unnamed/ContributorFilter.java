/*
 * Search filter for ContributorsAdapter: performFiltering picks the rows whose display name
 * contains the query, ignoring case, and publishResults copies them into the adapter's
 * visibleItems and refreshes the list. Android's Filter runs the first step on a worker thread and
 * the second on the UI thread.
 */
package unnamed;

import android.widget.Filter;

import flipboard.model.Commentary;

import java.util.ArrayList;
import java.util.List;

public final class ContributorFilter extends Filter {
    public final MagazineContributorsFragment.ContributorsAdapter adapter;

    public ContributorFilter(MagazineContributorsFragment.ContributorsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override  // android.widget.Filter
    public final FilterResults performFiltering(CharSequence query) {
        List items;
        // An empty query returns allItems itself; publishResults copies from it, so visibleItems
        // stays a separate list.
        if(query.length() == 0) {
            items = this.adapter.allItems;
        }
        else {
            String lowerQuery = query.toString().toLowerCase();
            ArrayList matches = new ArrayList();
            for(Commentary commentary: (ArrayList<Commentary>)this.adapter.allItems) {
                // Header rows are matched by their label like any other row. Example: query An
                // becomes an, which matches Jane Doe but not Bob.
                if(commentary.authorDisplayName.toLowerCase().contains(lowerQuery)) {
                    matches.add(commentary);
                }
            }
            items = matches;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = items;
        filterResults.count = items.size();
        return filterResults;
    }

    @Override  // android.widget.Filter
    public final void publishResults(CharSequence query, FilterResults filterResults) {
        this.adapter.visibleItems.clear();
        this.adapter.visibleItems.addAll(((List)filterResults.values));
        this.adapter.notifyDataSetChanged();
    }
}
