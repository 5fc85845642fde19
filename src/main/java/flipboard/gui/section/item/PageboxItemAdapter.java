/*
 * Supplies the pages of the pagebox's background pager: each item in the given list becomes a
 * center-cropped ImageView whose image is loaded from that item's best URL for the pager's size.
 */
package flipboard.gui.section.item;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import flipboard.model.FeedItem;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ListPagerAdapter;

public final class PageboxItemAdapter extends ListPagerAdapter<FeedItem> {
    public PageboxItemAdapter(ArrayList<FeedItem> items) {
        super(items);
    }

    /** The item's image, at the URL the carousel prefetched for its size. */
    @Override
    public View createView(ViewPager container, FeedItem item) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size comes from the container's last measure pass, not from the new view.
        ImageLoader.with(container.getContext()).load(item.getBestUrl(container.getMeasuredWidth(), container.getMeasuredHeight())).into(view);
        return view;
    }
}
