/*
 * Linear layout manager whose smooth scrolls use a DpiSmoothScroller built from the RecyclerView's
 * context; the orientation comes from the constructor and the layout is never reversed.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(int i) {
        super(null, i, false);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        DpiSmoothScroller dpiSmoothScroller = new DpiSmoothScroller(recyclerView.getContext());
        // target position of the scroll
        dpiSmoothScroller.setTargetPosition(position);

        startSmoothScroll(dpiSmoothScroller);
    }
}
