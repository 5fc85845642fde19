package flipboard.model;

/**
 * A title row between groups of drawer items.
 */
public class ContentDrawerListItemHeader extends ContentDrawerListItemBase {
    public String category;

    public ContentDrawerListItemHeader(String title, String category) {
        this.title = title;
        this.category = category;
    }

    @Override
    public int getItemType() {
        // Item type 1 chooses the header row layout.
        return 1;
    }
}
