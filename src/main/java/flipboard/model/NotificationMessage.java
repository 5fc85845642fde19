package flipboard.model;

import android.content.Context;
import android.text.TextUtils;

import flipboard.core.R;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import unnamed.BaseModel;

/**
 * For the received server notification messages json
 */
public class NotificationMessage extends BaseModel {

    public static final String FALLBACK_ALERT_STRING = "App Notification";

    //! Important Keys
    public String uid;
    public String title;
    /**
     * Falls back to a fixed string when the payload has no alert.
     */
    public String alert = FALLBACK_ALERT_STRING; // text body

    //! Time to expire, server may not send it.
    public long expireAt;
    //! Time packet was first created on the server.
    public long dateSent;
    public Group group =  new Group();
    //! Tells the iOS style Action after User clicks on the alert. 
    public String actionURL;

    public String largeImage;
    public String smallImage;
    public String serviceMsgId;
    public String ignoreUid;

    //flab experiment business
    public String flab_cell_id;
    public String flab_experiment_id;
    public String usage_event_type;


    public static class Group extends BaseModel {

        public static final String GROUP_TYPE_ADDED_POST = "addedPost";
        public static final String GROUP_TYPE_FOLLOWED = "followedYou";
        public static final String GROUP_TYPE_SHARED = "sharedWithYou";
        public static final String GROUP_TYPE_COMMENTED_YOUR_POST = "commentedYourPost";
        public static final String GROUP_TYPE_COMMENTED_POST_YOU_COMMENTED = "commentedPostYouCommented";
        public static final String GROUP_TYPE_ACTIVITY_PUB_MENTION = "activitypubMention";
        public static final String GROUP_TYPE_ACTIVITY_PUB_REPLY_DIRECT = "activitypubDirectReply";
        public static final String GROUP_TYPE_ACTIVITY_PUB_REPLY_THREAD = "activitypubThreadReply";

        public static class Actor extends BaseModel {
            public String name;
            public String image;
            public long uid;

            /**
             * The uid is compared as decimal text with each muted author's authorID. Returns false
             * when any state level is null. The account itself is assumed non-null.
             */
            public boolean isMuted() {
                String mid = String.valueOf(uid);
                FlipboardManager appManager = FlipboardManager.instance;
                AppUser account = appManager.getCurrentUser();
                if (mid != null && account.userState != null
                        && account.userState.state != null && account.userState.state.data != null) {
                    for (UserState.MutedAuthor muted : account.userState.state.data.getMutedAuthors()) {
                        if (mid.equals(muted.authorID)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        public static class Magazine extends BaseModel {
            public String magazineText;
            public String magazineId;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface GroupType {
        }

        public String type;
        public Actor actor;
        public Magazine magazine;
    }

    /**
     * Currently we support only a subset of the group types
     * @return True if it supports this group type.
     */
    public boolean isOfKnownType() {
        // Only followed and shared count as known, so the added-post branch below is never
        // reached. A null group type is simply unknown.
        return Arrays.asList(Group.GROUP_TYPE_FOLLOWED, Group.GROUP_TYPE_SHARED).contains(group.type);
    }

    /**
     * Return the notification body string from the alert.
     *
     * @param context context
     * @return a message for a known group type, otherwise the alert string
     */
    public String getContentText(Context context) {
        if (isOfKnownType()) {
            // Assumes group.actor is non-null for known types; a missing actor throws.
            switch (group.type) {
                case Group.GROUP_TYPE_ADDED_POST:
                    if (group.magazine == null) {
                        return alert;
                    }
                    return context.getString(R.string.notification_title_added_post, group.actor.name, group.magazine.magazineText);
                case Group.GROUP_TYPE_FOLLOWED:
                    return context.getString(R.string.notification_title_followed, group.actor.name);
                case Group.GROUP_TYPE_SHARED:
                    return context.getString(R.string.notification_title_shared, group.actor.name);
            }
            // Reached only for a known type without a case here, which returns null rather than
            // the alert.
            return null;
        }
        return alert;
    }

    /**
     * Return title string if it doesn't exist then return the app title.
     *
     * @param context context
     * @return notification title string
     */
    public String getContentTitle(Context context) {
        // Treats both a null and an empty title as missing.
        if (TextUtils.isEmpty(title)) {
            return context.getString(R.string.flipboard_app_title);
        }
        return title;
    }
}
