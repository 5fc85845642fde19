package unnamed;

import flipboard.model.SidebarGroup;

/**
 * Receives the sidebar group used as the pagebox.
 */
public interface SidebarPageboxTarget extends e3b {
    void setPagebox(SidebarGroup pageboxGroup);
}
