package flipboard.gui.section.item;

import flipboard.model.FeedItem;

import java.util.ArrayList;

import unnamed.ListPagerAdapter;

/**
 * Pager adapter over the same list instance the carousel holds.
 */
public final class PageboxItemAdapter extends ListPagerAdapter<FeedItem> {
    public PageboxItemAdapter(ArrayList<FeedItem> items) {
        super(items);
    }
}
