/*
 * Wraps a paged section listing and flattens it for a content drawer. Items marked showInline are
 * replaced by a header and their children.
 */
package flipboard.model;

import java.util.ArrayList;
import java.util.List;

public class SectionListResult extends FlapObjectResult {
    public List<SectionListItem> items;
    public List<SectionListItem> results;
    public String pageKey;

    public static List<ContentDrawerListItem> addInlineChildren(List<SectionListItem> items) {
        // A null list gives an empty result rather than null.
        List<ContentDrawerListItem> allItems = new ArrayList<>(items != null ? items.size() : 0);
        if (items != null) {
            for (ContentDrawerListItem item : items) {
                // For example, [A, B (inline, children c1, c2), C] becomes [A, header "B", c1, c2,
                // C], and B itself is not added. A null title becomes the text "null" through
                // String.valueOf.
                if (item instanceof SectionListItem && ((SectionListItem) item).showInline) {
                    String title = String.valueOf(item.getTitle());
                    allItems.add(new ContentDrawerListItemHeader(title, null));
                    allItems.addAll(item.getChildren());
                } else {
                    allItems.add(item);
                }
            }
        }
        return allItems;
    }

    public List<ContentDrawerListItem> getItems() {
        // A non-null results wins even when it is empty; items is used only when results is null.
        if (results != null) {
            return addInlineChildren(results);
        } else {
            return addInlineChildren(items);
        }
    }
}
