/*
 * Models one row of a suggested-search list. The row is either a header title or an entry, and the
 * type constants tag it as trending or recent.
 */
package flipboard.model;

public class SuggestedSearchItem {
    public static String TYPE_TRENDING = "trending_search_item";
    public static String TYPE_RECENT = "recent_search_item";

    public boolean isHeaderTitle = false;
    public String itemText;
    public String type;

    public SuggestedSearchItem(String itemText, boolean isTitle, String type) {
        this.itemText = itemText;
        this.isHeaderTitle = isTitle;
        this.type = type;
    }

    public SuggestedSearchItem() {

    }
}
