/*
 * Declares what every content drawer row exposes: its texts, icon, service, unread count, flags
 * and a folder's children. It also declares an item type code that chooses the row layout, and
 * setters for the title and the invisible flag.
 */
package flipboard.model;

import java.util.List;

/**
 * A row of the content drawer: a section, a service, an account or a header.
 * {@link #getItemType()} picks the row layout.
 */
public interface ContentDrawerListItem {
    String getTitle();

    void setTitle(String title);

    String getName();

    String getDescription();

    String getIcon();

    boolean hideImageURL();

    String getService();

    String getTitleSuffix();

    int getUnreadCount();

    boolean isVerified();

    boolean isDisabled();

    boolean isFolder();

    List<ContentDrawerListItem> getChildren();

    boolean isInvisible();

    void setIsInvisible(boolean isInvisible);

    int getItemType();

    boolean canEdit();
}
