/*
 * Config model for a brick tile that links to a section. It carries image URLs at three sizes, a
 * deprecated single URL, and layout and display flags.
 */
package flipboard.model;

import unnamed.BaseModel;

public class ConfigBrick extends BaseModel {
    public String largeURL;
    public String mediumURL;
    public String smallURL;
    /**
     * @deprecated use largeURL instead
     */
    @Deprecated
    public String imageURL;
    // Brick dimensions
    public int width;
    public int height;
    public int perRow;
    public boolean videoIcon;
    public boolean showAuthor;
    public boolean showTitle;
    public boolean showAddButton;
    public ConfigSection section;

    /**
     * A plain brick reports false for both the dual and the triple check.
     */
    public boolean isDualBrick() {
        return false;
    }

    public boolean isTripleBrick() {
        return false;
    }

    public String getImageURL() {
        // Prefers the largest available size, then falls back to the deprecated imageURL, which
        // may itself be null.
        if (largeURL != null) {
            return largeURL;
        } else if (mediumURL != null) {
            return mediumURL;
        } else if (smallURL != null) {
            return smallURL;
        } else {
            return imageURL;
        }
    }
}
