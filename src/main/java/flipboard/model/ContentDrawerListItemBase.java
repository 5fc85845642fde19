/*
 * Default implementation of the drawer item interface, with title, description and icon fields.
 * Most queries return fixed defaults for subclasses to override. Folder status follows
 * getChildren, which returns null here, so base items are leaves until a subclass supplies
 * children. invisible, children and clipRound are transient, so they are left out of
 * serialization.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

/**
 * Base implementation of {@link ContentDrawerListItem}.
 */
public abstract class ContentDrawerListItemBase extends BaseModel implements ContentDrawerListItem {

    public String title;
    public String description;
    public String icon;

    public transient boolean invisible;
    /**
     * Not read here. It is a cache slot for subclasses that build children lazily, as
     * ConfigServices does.
     */
    public transient List<ContentDrawerListItem> children;

    @Override
    public boolean hideImageURL() {
        return false;
    }

    @Override
    public boolean isInvisible() {
        return invisible;
    }

    @Override
    public void setIsInvisible(boolean isInvisible) {
        this.invisible = isInvisible;
    }

    @Override
    public boolean isFolder() {
        // By default, the presence of children determines if this is a
        // folder or not.
        return getChildren() != null;
    }

    @Override
    public List<ContentDrawerListItem> getChildren() {
        return null;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        // The name mirrors the title, and setName writes through setTitle.
        return getTitle();
    }

    @Override
    public String getService() {
        return null;
    }

    @Override
    public String getTitleSuffix() {
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public boolean isVerified() {
        return false;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String s) {
        // String.valueOf turns a null argument into the text "null" instead of storing null.
        title = String.valueOf(s);
    }

    public void setName(String name) {
        setTitle(name);
    }

    public transient boolean clipRound = false;

    @Override
    public boolean canEdit() {
        return true;
    }
}
