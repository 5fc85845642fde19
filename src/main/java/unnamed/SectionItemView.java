package unnamed;

import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * A simple interface that can be implemented by view classes that can be bind to feed items.
 */
public interface SectionItemView {
    /**
     * Binds the view to an item within the given section.
     */
    void bind(final FeedItem feedItem, final Section section);

    int getMeasuredHeight();

    int getMeasuredWidth();

    void layout(int l, int t, int r, int b);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Switches the view between its normal and inverted appearance.
     */
    void setInverted(boolean activated);
}
