/*
 * Declares the carousel drawer row, holding its sections and reporting item type 14.
 */
package flipboard.model;

import java.util.List;

/**
 * An auto-scrolling row of spotlight sections.
 */
public class CarouselCard extends ContentDrawerListItemBase {
    public List<ConfigSection> sections;

    @Override
    public int getItemType() {
        return 14;
    }
}
