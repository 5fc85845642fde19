/*
 * Models a topic or magazine a user can follow. It is built from a TocSection, FeedSectionLink or
 * FeedSection, or from raw ids. equals and hashCode use the same nine fields, so equal objects
 * hash alike. isTopic and isMagazine sort by feedType but leave out the quasi-topic remoteid
 * "flipboard/search". The transient fields hold display and origin state that Gson does not
 * serialize.
 */
package flipboard.model;

import java.util.List;
import java.util.Objects;

import unnamed.BaseModel;

/** A user-followable topic. */
public class TopicInfo extends BaseModel {
    public static final String CUSTOMIZATION_TYPE_NONE = "none";

    public String service;
    public String title;
    public String remoteid;
    public String feedType;

    /** for showing the number of followers */
    public long followers = -1;
    public String followersFormatted = "";

    /** for section subsections */
    public List<TopicInfo> subsections;

    public List<TopicInfo> children;

    public Image tileImage;

    public String author;
    public String socialId;

    /** flag for preselected */
    public boolean preselect;

    /** this is to indicate branch */
    public transient boolean isFromBranch = false;

    public String customizationType;

    // Whether the topic is already selected; only used for display purposes.
    public transient boolean isSelected;


    /**
     * Copies five fields through the TocSection getters; followers stays at -1.
     */
    public TopicInfo(TocSection tocSection) {
        service = tocSection.getService();
        title = tocSection.getTitle();
        remoteid = tocSection.getRemoteid();
        feedType = tocSection.getFeedType();
        tileImage = tocSection.getImage();
    }

    /**
     * Copies only the four identifying fields, so no image is taken.
     */
    public TopicInfo(FeedSectionLink fLink) {
        service = fLink.service;
        title = fLink.title;
        remoteid = fLink.remoteid;
        feedType = fLink.feedType;
    }

    /**
     * section.author must be non-null, or reading authorDisplayName throws a NullPointerException.
     */
    public TopicInfo(FeedSection section) {
        service = section.service;
        title = section.title;
        remoteid = section.remoteid;
        feedType = section.feedType;
        author = section.author.authorDisplayName;
        tileImage = section.tileImage;
        socialId = section.socialId;
    }

    public TopicInfo() {
    }

    public TopicInfo(String remoteid, String title, String service, String feedType) {
        this.remoteid = remoteid;
        this.title = title;
        this.feedType = feedType;
        this.service = service;
    }

    //If you want to differentiate between topic from content guide or other places.
    public TopicInfo(String remoteid, String title, boolean isFromBranch) {
        this.remoteid = remoteid;
        this.title = title;
        // feedType stays null, so isTopic and isMagazine both return false for topics built this
        // way.
        feedType = null;
        service = null;
        this.isFromBranch = isFromBranch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicInfo topicInfo = (TopicInfo) o;
        // tileImage, author, socialId, followersFormatted and both transient flags are left out,
        // so topics that differ only in these compare equal. children and subsections are compared
        // through the lists' own equals, element by element.
        return followers == topicInfo.followers && preselect == topicInfo.preselect
                   && Objects.equals(service, topicInfo.service)
                   && Objects.equals(title, topicInfo.title)
                   && Objects.equals(remoteid, topicInfo.remoteid)
                   && Objects.equals(feedType, topicInfo.feedType)
                   && Objects.equals(children, topicInfo.children)
                   && Objects.equals(subsections, topicInfo.subsections)
                   && Objects.equals(customizationType, topicInfo.customizationType);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, which keeps equal objects at equal hash codes.
        return Objects.hash(service, title, remoteid, feedType, followers, children, subsections, preselect,
                            customizationType);
    }

    public boolean isTopic() {
        // For example, feedType "topic" with remoteid "flipboard/search" gives false here and true
        // from isQuasiTopic.
        return "topic".equals(feedType) && !isQuasiTopic();
    }

    public boolean isMagazine() {
        return "magazine".equals(feedType) && !isQuasiTopic();
    }

    public boolean isQuasiTopic() {
        // The match is exact and case-sensitive.
        return "flipboard/search".equals(remoteid);
    }
}
