/*
 * The section form of a drawer item. It adds remote id, unread count, image URL, title suffix,
 * verification and service fields. The private flag is read from the JSON key "private" because
 * that word is reserved in Java.
 */
package flipboard.model;

import com.google.gson.annotations.SerializedName;

public abstract class ContentDrawerListItemSection extends ContentDrawerListItemBase {
    public Object remoteid;

    public String sectionTitle;
    public int unreadCount;
    public String imageURL;
    public String titleSuffix;
    public boolean verified;

    public boolean enumerated;

    public String service;
    public String userid;

    @SerializedName("private")
    public boolean _private;

    @Override
    public String getIcon() {
        // imageURL takes precedence over the base icon field when it is set.
        return imageURL == null ? super.getIcon() : imageURL;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public String getTitleSuffix() {
        // A missing suffix falls back to the base class, which returns null.
        return titleSuffix == null ? super.getTitleSuffix() : titleSuffix;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public boolean isVerified() {
        return verified;
    }
}
