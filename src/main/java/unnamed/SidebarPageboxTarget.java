/*
 * A feed item view that can also accept a SidebarGroup to display as its pagebox.
 */
package unnamed;

import flipboard.model.SidebarGroup;

public interface SidebarPageboxTarget extends FeedItemView {
    void setPagebox(SidebarGroup pageboxGroup);
}
