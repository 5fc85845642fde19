package flipboard.model;

import flipboard.service.Account;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.BaseModel;
import unnamed.CrashlyticsLogger;

/**
 * Holds app state recorded for crash reports.
 */
public class CrashInfo extends BaseModel {

    /**
     * Keeps the last 20 navigation entries and forwards each to the crash logger.
     */
    public static class Breadcrumbs extends BaseModel {
        // To track user navigation through the app, run each screen entered and
        // clicked-on item through add()
        public final Queue<String> crumbs = new LinkedList<>();

        public void add(String comment) {
            // Acts as the ring buffer for breadcrumbs, clearing out
            // earlier entries to make room for new ones.
            if (crumbs.size() >= 20) {
                // Dropping the oldest first keeps the queue at no more than 20 entries.
                crumbs.poll();
            }
            crumbs.offer(comment);
            CrashlyticsLogger.getInstance().log(comment);
        }
    }

    /**
     * Returns the Flipboard user's screen name for crash tracking, or the default user id
     * when there is no Flipboard account.
     */
    public static String getUserIdForCrash() {
        AppUser account2 = FlipboardManager.instance.getCurrentUser();
        Account account = account2.getAccount("flipboard");
        // Assumes getAccount2 never returns null; without a flipboard account the default user id
        // is used.
        return account != null ? account.userService.getScreenname() : account2.uid;
    }

    public final Breadcrumbs breadcrumbs = new Breadcrumbs();

    public String lastEnteredScreen;

    // Track last section and item we've visited
    public String lastSectionId;
    public String lastItemSectionId;
    public String lastItemId;
    public String lastItemSourceUrl;

    /**
     * Guarded by its own lock in trackNetworkUrl; other access should synchronize on it too.
     */
    public final LinkedList<String> networkRequestUrls = new LinkedList<String>();

    public void trackNetworkUrl(String url) {
        synchronized (networkRequestUrls) {
            // Caps the history at the 50 most recent URLs.
            if (networkRequestUrls.size() >= 50) {
                networkRequestUrls.poll();
            }
            networkRequestUrls.offer(url);
            //pass the url to the Crashlytics logger
            CrashlyticsLogger.getInstance().log(url);
        }
    }
}
