/*
 * Carries unread counts as a map from feed id to count.
 */
package flipboard.model.flapresponse;

import java.util.Map;

/** Unread notification counts keyed by each notifications tab's alternative feed id. */
public class UnreadNotificationsResponse extends FlipboardBaseResponse {
    public Map<String, Integer> unreadcounts;
}
