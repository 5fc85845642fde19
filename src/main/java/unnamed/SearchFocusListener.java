/*
 * When the search field loses focus, collapses its menu item and clears the query without
 * submitting it; gaining focus does nothing.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MenuItem menuItem;
    public final SearchView searchView;

    public SearchFocusListener(MenuItem menuItem, SearchView searchView) {
        this.menuItem = menuItem;
        this.searchView = searchView;
    }

    @Override  // android.view.View$OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            this.menuItem.collapseActionView();
            this.searchView.setQuery("", false);
        }
    }
}
