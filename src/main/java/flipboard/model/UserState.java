/*
 * Keeps a user's state record: muted authors, hidden URLs, muted source domains, push notification
 * settings and TOC sections, all inside a State and its Data. A new UserState is built from an
 * earlier one through the State copy constructor, which gives it fresh lists so edits leave the
 * old object alone. muteAuthors, unmuteAuthors, setPushNotificationSettings and addHiddenURL
 * update the transient modified flag. isAuthorMuted and isHiddenURL return false when state or
 * data is missing.
 */
package flipboard.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ArrayBackedMap;
import unnamed.BaseModel;
import unnamed.CommonUtils;
import unnamed.UnknownElementsHolder;

public class UserState extends FlapObjectResult {
    /**
     * Same value State.getRevision returns when no revision string is set.
     */
    public static final int INITIAL_REVISION = -1;
    static final String USER = "user";
    public String type = USER;
    public String revision;
    public long userid;
    public UserStatistics statistics;
    /**
     * Transient, so it is left out when the object is serialized.
     */
    transient public boolean modified;
    public State state;

    public UserState(long userId, UserState oldUserState) {
        userid = userId;
        // A null oldUserState gives a State with empty hiddenURLStrings, mutedAuthors and
        // tocSections and no revision, so getRevision returns -1.
        state = new State(oldUserState == null ? null : oldUserState.state);
    }

    public UserState(UserInfo userInfo) {
        // Uses the first State reached through userInfo directly, without copying it.
        this.state = userInfo.get().states.get(0);
    }

    public boolean empty() {
        return state == null;
    }

    public Map<String, Boolean> getPushNotificationSettings() {
        // Requires state to be non-null; only a missing data yields null rather than an empty map.
        Data data = state.data;
        return data != null ? data.getPushNotificationSettings() : null;
    }

    public int getRevision() {
        return state.getRevision();
    }

    public boolean isAuthorMuted(MutedAuthor mutedAuthor) {
        if (state != null) {
            Data data = state.data;
            // Membership uses MutedAuthor.equals, so a stored entry matches on service name plus
            // ID or username, not on object identity.
            return (data == null || data.mutedAuthors == null || !data.mutedAuthors.contains(mutedAuthor)) ? false : true;
        }
        return false;
    }

    public boolean isHiddenURL(String str) {
        if (state != null) {
            Data data = state.data;
            return (data == null || data.hiddenURLStrings == null || !data.hiddenURLStrings.contains(str)) ? false : true;
        }
        return false;
    }

    public boolean muteAuthors(List<MutedAuthor> mutedAuthors) {
        int count = 0;
        for (MutedAuthor mutedAuthor : mutedAuthors) {
            // Adds an author only if it has an ID or username, has a service name and is not yet
            // present; earlier additions are already in the list, so [A, A] adds one. Requires
            // state and state.data to be non-null; getMutedAuthors creates the list when absent.
            if ((mutedAuthor.authorID != null || mutedAuthor.authorUsername != null) && mutedAuthor.serviceName != null && !this.state.data.getMutedAuthors().contains(mutedAuthor)) {
                this.state.data.getMutedAuthors().add(mutedAuthor);
                count++;
            }
        }
        this.modified = count > 0;
        return count > 0;
    }

    public void setPushNotificationSettings(Map<String, Boolean> pushNotificationSettings) {
        Data data;
        if (this.state != null && (data = this.state.data) != null) {
            this.modified = true;
            // Stores the caller's map itself; when state or data is missing nothing happens and
            // modified stays as it was.
            data.pushNotificationSettings = pushNotificationSettings;
        }
    }

    public boolean unmuteAuthors(List<MutedAuthor> mutedAuthors) {
        int count = 0;
        // A null list means nothing is muted, so the call returns false and sets modified to
        // false.
        if (this.state.data.mutedAuthors != null) {
            for (MutedAuthor mutedAuthor : mutedAuthors) {
                // remove deletes only the first entry equal under MutedAuthor.equals, so each
                // input author clears at most one match.
                if (this.state.data.mutedAuthors.remove(mutedAuthor)) {
                    count++;
                }
            }
        }
        this.modified = count > 0;
        return count > 0;
    }

    public static class TargetAuthor extends BaseModel {
        public String authorDisplayName;
        public String authorID;
        public String authorUsername;
        public String serviceName;

        public boolean equals(Object object) {
            boolean equal = false;
            if (!(object instanceof TargetAuthor)) {
                return false;
            }
            TargetAuthor other = (TargetAuthor) object;
            // Both service names must be non-null and pass
            // CommonUtils.equalsIgnoringSpacesAndCase; then equal non-null IDs decide, else
            // usernames are tried. Example: same service, IDs "12" and "34", matching usernames
            // gives true.
            if (other.serviceName == null || this.serviceName == null || !CommonUtils.equalsIgnoringSpacesAndCase(other.serviceName, this.serviceName)) {
                return false;
            }
            if (other.authorID != null && this.authorID != null && other.authorID.equals(this.authorID)) {
                return true;
            }
            if (other.authorUsername == null || this.authorUsername == null || !CommonUtils.equalsIgnoringSpacesAndCase(other.authorUsername, this.authorUsername)) {
                return equal;
            }
            equal = true;
            return equal;
        }
    }

    public static class MutedAuthor extends TargetAuthor implements UnknownElementsHolder {
        public Map<String, Object> _more;

        public boolean equals(Object object) {
            // Same rules as TargetAuthor.equals, but only another MutedAuthor can match from this
            // side.
            if (!(object instanceof MutedAuthor)) {
                return false;
            }
            TargetAuthor otherAuthor = (TargetAuthor) object;
            if (otherAuthor.serviceName == null || this.serviceName == null || !CommonUtils.equalsIgnoringSpacesAndCase(otherAuthor.serviceName, this.serviceName)) {
                return false;
            }
            if (otherAuthor.authorID != null && this.authorID != null && otherAuthor.authorID.equals(this.authorID)) {
                return true;
            }
            if (otherAuthor.authorUsername == null || this.authorUsername == null || !CommonUtils.equalsIgnoringSpacesAndCase(otherAuthor.authorUsername, this.authorUsername)) {
                return false;
            }
            return true;
        }

        @Override // unnamed.UnknownElementsHolder
        public Map<String, Object> getUnknownElements() {
            return this._more;
        }

        @Override // unnamed.UnknownElementsHolder
        public void setUnknownElements(Map<String, Object> unknownElements) {
            this._more = unknownElements;
        }
    }

    public static class Data extends BaseModel implements UnknownElementsHolder {
        public Map<String, Object> _more;
        public List<String> hiddenURLStrings;
        public List<MutedAuthor> mutedAuthors;
        /**
         * Created with the object, so getMuteCount reads its size without a null check and the
         * State copy constructor copies it directly.
         */
        public List<String> mutedSourceDomains = new ArrayList();
        public String prominenceOverrideType;
        public Map<String, Boolean> pushNotificationSettings;
        public String rateMeReply;
        public List<TocSection> tocSections;

        /**
         * Creates the list on first use, so callers adding authors never get null.
         */
        public List<MutedAuthor> getMutedAuthors() {
            if (this.mutedAuthors == null) {
                this.mutedAuthors = new ArrayList();
            }
            return this.mutedAuthors;
        }

        /**
         * Returns a new map in both cases, so changing the result never alters the stored
         * settings; updates go through UserState.setPushNotificationSettings.
         */
        public Map<String, Boolean> getPushNotificationSettings() {
            if (this.pushNotificationSettings == null) {
                return new ArrayBackedMap();
            }
            Map<String, Boolean> copy = new ArrayBackedMap<>();
            copy.putAll(this.pushNotificationSettings);
            return copy;
        }

        @Override // unnamed.UnknownElementsHolder
        public Map<String, Object> getUnknownElements() {
            return this._more;
        }

        @Override // unnamed.UnknownElementsHolder
        public void setUnknownElements(Map<String, Object> unknownElements) {
            this._more = unknownElements;
        }
    }

    public static class State extends BaseModel {
        public Data data;
        public long dateModified;
        public String revision;
        public String type;
        public boolean unmodified;

        /**
         * Example: 2 muted authors and 3 muted domains give 5; a null mutedAuthors list counts as
         * 0.
         */
        public int getMuteCount() {
            if (this.data != null) {
                return (this.data.mutedAuthors != null ? this.data.mutedAuthors.size() : 0) + this.data.mutedSourceDomains.size();
            }
            return 0;
        }

        public int getRevision() {
            if (this.revision == null) {
                return -1;
            }
            // "12" returns 12; a non-numeric revision makes Integer.parseInt throw
            // NumberFormatException.
            return Integer.parseInt(this.revision);
        }

        /**
         * List fields get new ArrayLists holding the same element objects, _more gets a new
         * ArrayBackedMap, and pushNotificationSettings keeps the same map reference. The
         * unmodified flag is not copied.
         */
        public State(State oldState) {
            this.data = new Data();
            if (oldState != null) {
                this.type = oldState.type;
                this.dateModified = oldState.dateModified;
                this.revision = oldState.revision;
                if (oldState.data != null) {
                    if (oldState.data.hiddenURLStrings != null) {
                        this.data.hiddenURLStrings = new ArrayList(oldState.data.hiddenURLStrings);
                    }
                    if (oldState.data.mutedAuthors != null) {
                        this.data.mutedAuthors = new ArrayList(oldState.data.mutedAuthors);
                    }
                    // Copied without a null check, so the old Data must have a non-null
                    // mutedSourceDomains.
                    this.data.mutedSourceDomains = new ArrayList(oldState.data.mutedSourceDomains);
                    this.data.pushNotificationSettings = oldState.data.pushNotificationSettings;
                    this.data.prominenceOverrideType = oldState.data.prominenceOverrideType;
                    if (oldState.data._more != null) {
                        this.data._more = new ArrayBackedMap();
                        this.data._more.putAll(oldState.data._more);
                    }
                    this.data.rateMeReply = oldState.data.rateMeReply;
                }
            }
            // From here on hiddenURLStrings and mutedAuthors are non-null, whether or not an old
            // state existed.
            if (this.data.hiddenURLStrings == null) {
                this.data.hiddenURLStrings = new ArrayList();
            }
            if (this.data.mutedAuthors == null) {
                this.data.mutedAuthors = new ArrayList();
            }
            // TOC sections are never carried over; each copy starts with an empty list for
            // addSection.
            this.data.tocSections = new ArrayList();
        }

        /**
         * Leaves data null, so getMuteCount returns 0.
         */
        public State() {
        }
    }

    public void addSection(TocSection tocSection) {
        // Needs tocSections to exist, which the copy constructor ensures; modified is not touched.
        this.state.data.tocSections.add(tocSection);
    }

    public boolean addHiddenURL(String str) {
        // ArrayList.add always returns true, so false comes only from a null list, and the same
        // URL can be stored twice.
        if (this.state.data.hiddenURLStrings == null || !this.state.data.hiddenURLStrings.add(str)) {
            return false;
        }
        this.modified = true;
        return true;
    }

    public UserState() {
    }
}
