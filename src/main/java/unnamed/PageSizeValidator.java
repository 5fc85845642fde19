/*
 * Checks each page view as the RecyclerView attaches it. It logs an error unless both the width
 * and the height are match_parent. Detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PageSizeValidator implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        // The cast assumes RecyclerView layout params, and a view with params of another type
        // would throw here.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return;
        }
        Logger.main.error("Pages must fill the whole ViewPager2 (use match_parent)");
    }
}
