/*
 * Declares a search result header row with item type 12, marked Top or Category.
 */
package flipboard.model;

/**
 * A header in a list of search results: the top one names the service searched, the others a
 * category of results under it.
 */
public class SearchResultHeader extends ContentDrawerListItemBase {
    public enum HeaderType { Top, Category }

    public HeaderType type;
    public String service;
    public String categoryList;

    @Override
    public int getItemType() {
        // Type 12 picks the search header row layout.
        return 12;
    }
}
