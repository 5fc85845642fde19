package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scrolls go through a DpiSmoothScroller instead of the default
 * scroller.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(int i) {
        super(i);
    }

    @Override
    public final void H0(RecyclerView recyclerView, int position) {
        // A fresh scroller is built per request because each one carries its own target position.
        DpiSmoothScroller dpiSmoothScroller = new DpiSmoothScroller(recyclerView.getContext());
        // target position of the scroll
        dpiSmoothScroller.a = position;

        I0(dpiSmoothScroller);
    }
}
