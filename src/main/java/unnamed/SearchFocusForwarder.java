/*
 * Focus listener that relays focus changes to the listener held in the search view's k0 field. It
 * reports the search view itself as the source, not the child view that actually changed focus.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener onFocusChangeListener = searchView.k0;
        // When no listener is set in k0, the focus change is ignored.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(searchView, hasFocus);
        }
    }
}
