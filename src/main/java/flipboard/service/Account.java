/*
 * Pairs a UserService descriptor with a small Meta record of chosen share targets and the database
 * row id it is stored under, and presents the pair as a content drawer list item. Most drawer
 * getters read straight from the UserService, and the rest return fixed values. Equality and
 * hashing combine the service descriptor with the meta, so two accounts for the same service but
 * with different share targets are not equal. accountKey builds the service:userid string that
 * owners use to index their account map.
 */
package flipboard.service;

import flipboard.model.ContentDrawerListItem;
import flipboard.model.UserService;

import java.util.List;
import java.util.Map;

import unnamed.BaseModel;
import unnamed.StringFormatter;

/**
 * Wraps a UserService together with extra meta information.
 */
public final class Account implements ContentDrawerListItem {
    /**
     * AppUser is the owner; loaders and writers pass it in so the account can reach its database
     * and account map.
     */
    public final AppUser owner;
    /**
     * Starts null when the loader creates the account, and is filled from the descriptor blob or
     * the per-column fields.
     */
    public UserService userService;
    public Meta meta = new Meta();
    /**
     * Filled by the loader from the id column, or by the writer from an existing row or the insert
     * result.
     */
    public int databaseId;

    public Account(AppUser owner, UserService userService) {
        this.owner = owner;
        this.userService = userService;
    }

    /**
     * For example, service "twitter" and userid "42" give the key "twitter:42".
     */
    public final String accountKey() {
        return userService.getService() + ':' + userService.getUserid();
    }

    public static class Meta extends BaseModel {
        public Map<String, Object> selectedShareTargets;

        /**
         * Set by the loader for rows rebuilt without a descriptor; the saver and writer clear it
         * after writing.
         */
        transient boolean modified;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Meta)) {
                return false;
            }
            Meta m = (Meta) o;
            // Equal when both maps are null or when the maps are equal.
            return (m.selectedShareTargets != null ? m.selectedShareTargets.equals(this.selectedShareTargets) : this.selectedShareTargets == null);
        }

        @Override
        public int hashCode() {
            int result = 7;
            result = 79 * result + (selectedShareTargets != null ? selectedShareTargets.hashCode() : 0);
            return result;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Account)) {
            return false;
        }
        Account a = (Account) o;
        // userService is read here without a null check, while meta is compared null-safely.
        return this.userService.equals(a.userService) && (this.meta != null ? this.meta.equals(a.meta) : a.meta == null);
    }

    @Override
    public final int hashCode() {
        int result = 5;
        result = 41 * result + (userService != null ? userService.hashCode() : 0);
        result = 41 * result + (meta != null ? meta.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("Account[%s:%s: %s: meta=%s]", new Object[]{userService.getService(), userService.getUserid(), userService
                .getScreenname(), meta});
    }

    @Override
    public final String getIcon() {
        return userService.getProfileImageUrl();
    }

    @Override
    public final String getTitle() {
        return userService.getName();
    }

    @Override
    public final boolean hideImageURL() {
        return false;
    }

    @Override
    public final String getTitleSuffix() {
        return null;
    }

    @Override
    public final boolean isVerified() {
        return false;
    }

    @Override
    public final int getUnreadCount() {
        return 0;
    }

    @Override
    public final String getName() {
        return userService.getName();
    }

    @Override
    public final void setTitle(String title) {
        // The title always comes from the service name, so every call to the setter throws.
        throw new RuntimeException("Cannot set title on an account!");
    }

    @Override
    public final String getDescription() {
        return userService.getScreenname();
    }

    @Override
    public final String getService() {
        return userService.getService();
    }

    @Override
    public final List<ContentDrawerListItem> getChildren() {
        return null;
    }

    @Override
    public final boolean isFolder() {
        return false;
    }

    @Override
    public final boolean isInvisible() {
        return false;
    }

    /**
     * Left as a no-op because isInvisible always returns false.
     */
    @Override
    public final void setIsInvisible(boolean isInvisible) {
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    @Override
    public final int getItemType() {
        return 2;
    }

    @Override
    public final boolean canEdit() {
        return true;
    }

}
