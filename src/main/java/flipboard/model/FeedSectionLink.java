/*
 * Models a small server reference to a section, author, magazine or topic, with string constants
 * for its type and linkType values. The isAuthor, isTopic, isProfile and isMagazine helpers all go
 * through isType, so a null type matches none of them. getImage prefers the flat imageURL over the
 * nested image. equals matches two links on type and remoteid, ignoring case.
 */
package flipboard.model;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.BaseModel;
import com.google.gson.annotations.SerializedName;

// a pointer to minimal info about sections, authors.
public class FeedSectionLink extends BaseModel {
	
    // -----------------------------------------------------------------------------
    // FIELDS...
    // -----------------------------------------------------------------------------
    public String service;
    public String remoteid;
    public String linkType;
    public String title;
    public String type;
    public String subhead;
    public String shortSummary;
    public String description;
    public String feedType;
    public String userID;
    public String verifiedType;
    public String username;  // for authors
    public Image image;
    public boolean canAddToFlipboard = true;

    /**
     * The JSON key "private" is a Java keyword, so it is mapped onto _private.
     */
    @SerializedName("private")
    public boolean _private;

    public boolean inReplyToAuthor;

    public boolean isFollowingAuthor;

    public String authorDisplayName;  // for authors
    public Image authorImage;      // for authors
    public String authorUsername;     // for authors

    public String referringText;
    public int[] referringTextLoc;
    public String sourceURL;
    public boolean apEnabled;

    public String imageURL;

    /**
     * The annotation has source retention and no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    
    public static final String TYPE_LINK = "link";
    public static final String TYPE_SUBSECTION = "subsection";
    public static final String TYPE_AUTHOR = "author";
    public static final String TYPE_MAGAZINE = "magazine";
    public static final String TYPE_COMMUNITY = "community";
    public static final String TYPE_PROFILE = "profile";
    public static final String TYPE_BOARD = "board";
    public static final String TYPE_TOPIC = "topic";
    public static final String TYPE_MORE_STORIES = "moreStories";
    public static final String TYPE_MORE_STORIES_USER = "moreStoriesUser";
    public static final String TYPE_TEXT_LINK = "textLink";
    
    public static final String LINK_TYPE_FEATURE = "feature";
     
    /**
     * The match is exact and case-sensitive, so "Author" does not count as TYPE_AUTHOR, and a null
     * argument gives false.
     */
    public boolean isType(String type) {
        return this.type != null && this.type.equals(type);
    }
    public boolean isAuthor() {
        return isType(TYPE_AUTHOR);
    }
    public boolean isTopic() {
        return isType(TYPE_TOPIC);
    }
    public boolean isProfile() {
        return isType(TYPE_PROFILE);
    }
    public boolean isMagazine() {
        return isType(TYPE_MAGAZINE);
    }
    
    public String getImage() {
        // A non-null imageURL wins even when image is also set; image is read only when imageURL
        // is null.
        if (imageURL != null) {
            return imageURL ;
        }
        if (image != null) {
            return image.getImage();
        }
        return null;
    }
    
    /**
     * The tag a topic goes by: the last part of its remoteid, e.g. "technology" for
     * "flipboard/topic/technology".
     */
    public String getTopicTag() {
        if (remoteid == null) {
            return null;
        }
        // Decoding comes first, so an encoded id such as "flipboard%2Ftopic%2Fart" still yields
        // "art". When the id has no '/', lastIndexOf gives -1 and the whole decoded id is
        // returned.
        String id = Uri.decode(remoteid);
        return id.substring(id.lastIndexOf('/') + 1);
    }

    @Override
    public boolean equals(Object b) {
        if (this == b) {
            return true;
        }
        if (!(b instanceof FeedSectionLink)) {
            return false;
        }
        FeedSectionLink f = (FeedSectionLink) b;
        // Both type and remoteid on this object must be non-null; otherwise two distinct objects
        // never compare equal, not even to an identical copy. The case is ignored, so type "Topic"
        // with remoteid "FLIPBOARD/TOPIC/ART" equals type "topic" with remoteid
        // "flipboard/topic/art". No other field takes part.
        return (type != null && remoteid != null) && type.equalsIgnoreCase(f.type) && remoteid.equalsIgnoreCase(f.remoteid);
    }
}
