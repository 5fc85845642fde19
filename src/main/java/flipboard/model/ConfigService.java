/*
 * Configuration for an external service, shown as a drawer folder. It holds identity, icon URLs at
 * several sizes, string keys for UI text, share and like options, and tablet login window sizes.
 * getName and getIcon walk fallback chains. The text getters turn keys into strings through
 * FlipboardManager each time they are called, and nothing is cached. copy clones the object and
 * returns null if cloning is refused.
 */
package flipboard.model;

import flipboard.service.FlipboardManager;

import java.util.List;

import unnamed.CommonUtils;

public class ConfigService extends ContentDrawerListItemBase implements Cloneable {
    /**
     * Used as the default for all four tablet login page dimensions.
     */
    private static final int DEFAULT_LOGIN_WINDOW_SIZE = 500;

    public static final String AUTHENTICATION_MODE_NATIVE = "native";

    public static final String AUTHENTICATION_USERNAME_KEY_DEFAULT = "username";

    public String id;
    public String displayNameKey;
    public String displayName;
    public String icon16URL;
    public String icon24URL;
    public String icon32URL;
    public String icon48URL;
    public String icon64URL;
    public String icon96URL;
    public String icon64OpaqueURL;
    public String icon128URL;
    public String authenticationEndPoint;
    public List<String> contentDomainURLs;
    public String subsectionMethodName;
    public boolean supportsMultipleSelectedShareTargets;
    public String singularShareItemStringKey;
    public String pluralShareItemStringKey;
    public String tocSignInTextKey;
    public String pluralShareTargetDisplayNameKey;
    public String pastTenseShareAlertTitleKey;
    public boolean supportsShareTargets;
    public String shareItemPlaceholderStringKey;
    public boolean supportsUnreadCounts;
    public String minAndroidVersion;
    public String tocServiceTileColor;

    public String iconAttributionGrayURL;
    public String verifiedImageURL;

    public String shareIconStyle;
    public String likeIconStyle;
    public String likeActionType;

    public String authenticationMode;
    public String authenticationUserNameKey;

    /**
     * Services are readable and show sign-in unless config sets these to false.
     */
    public boolean canRead = true;
    public boolean showSignIn = true;

    public int loginPageTabletPortraitWidth = DEFAULT_LOGIN_WINDOW_SIZE;
    public int loginPageTabletPortraitHeight = DEFAULT_LOGIN_WINDOW_SIZE;

    public int loginPageTabletLandscapeWidth = DEFAULT_LOGIN_WINDOW_SIZE;
    public int loginPageTabletLandscapeHeight = DEFAULT_LOGIN_WINDOW_SIZE;

    public boolean hideLikesInSocialCard;

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public String getName() {
        // The title wins first. Next comes displayName(), the literal name or the localized key.
        // Last is the id capitalized by CommonUtils, used when both of those give null.
        if (title != null) {
            return title;
        }

        String name = displayName();
        if (name == null) {
            name = CommonUtils.capitalize(id);
        }
        return name;
    }

    @Override
    public String getIcon() {
        // The explicit icon comes first, then sized URLs from largest to smallest. A service with
        // only icon24URL and icon64URL yields icon64URL. icon64OpaqueURL is never considered.
        if (icon != null) {
            return icon;
        } else if (icon128URL != null) {
            return icon128URL;
        } else if (icon96URL != null) {
            return icon96URL;
        } else if (icon64URL != null) {
            return icon64URL;
        } else if (icon48URL != null) {
            return icon48URL;
        } else if (icon32URL != null) {
            return icon32URL;
        } else if (icon24URL != null) {
            return icon24URL;
        } else if (icon16URL != null) {
            return icon16URL;
        } else {
            return null;
        }
    }

    @Override
    public int getItemType() {
        // Type 5 sets services apart from config sections (4) and service lists (6).
        return 5;
    }

    /**
     * Returns localized display name.
     */
    public String displayName() {
        // A literal displayName overrides the key. Otherwise the key is looked up through
        // FlipboardManager.getString.
        if (displayName != null) {
            return displayName;
        } else {
            return FlipboardManager.instance.getString(displayNameKey);
        }
    }

    public String singularShareItemString() {
        // This getter and the ones below it each resolve their key through FlipboardManager on
        // every call.
        return FlipboardManager.instance.getString(singularShareItemStringKey);
    }

    public String pluralShareItemString() {
        return FlipboardManager.instance.getString(pluralShareItemStringKey);
    }

    public String tocSignInText() {
        return FlipboardManager.instance.getString(tocSignInTextKey);
    }

    public String pluralShareTargetDisplayName() {
        return FlipboardManager.instance.getString(pluralShareTargetDisplayNameKey);
    }

    public String pastTenseShareAlertTitle() {
        return FlipboardManager.instance.getString(pastTenseShareAlertTitleKey);
    }

    public String shareItemPlaceholderString() {
        return FlipboardManager.instance.getString(shareItemPlaceholderStringKey);
    }

    public ConfigService copy() {
        try {
            // CloneNotSupportedException is caught, so callers get null rather than an exception.
            return (ConfigService) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns best verified image URL.
     */
    public String getVerifiedImageURLOrDefault() {
        // Falls back to a fixed CDN icon URL when none is configured.
        if (verifiedImageURL != null) {
            return verifiedImageURL;
        } else {
            return "https://cdn.flipboard.com/serviceIcons/twitter-verified-small.png";
        }
    }

}
