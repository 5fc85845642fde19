/*
 * On each call, returns the wrapper's current recycler layout manager cast to LinearLayoutManager;
 * a layout manager of another type makes the cast throw.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import flipboard.gui.ActivePageRecyclerViewWrapper;
import kotlin.jvm.functions.Function0;

public final class LayoutManagerGetter implements Function0<LinearLayoutManager> {
    public final ActivePageRecyclerViewWrapper wrapper;

    public LayoutManagerGetter(ActivePageRecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final LinearLayoutManager invoke() {
        return (LinearLayoutManager) this.wrapper.getRecyclerView().getLayoutManager();
    }
}
