/*
 * Decides whether a FeedItem has what its kind needs, recursing into the original, the referenced
 * item and group children, and sends most failures to CrashReporter with the item's JSON and a
 * short error code. Four shared atomic counters hold pending display and click counts and item
 * totals. submitUsageEvent drains one count and total pair into a single UsageEvent, and only does
 * so when the count is above zero.
 */
package unnamed;

import flipboard.model.FeedItem;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedItemValidator {
    public static final List<String> ITEM_TYPES = CommonUtils.listOf(new String[]{"post", "status", "image", "video", "album", "audio", "section", "sectionCover"});
    public static final List<String> PAGEBOX_TYPES = CommonUtils.listOf(new String[]{"pageboxList", "pageboxGrid", "pageboxAddService", "pageboxCreateAccount", "pageboxFindFriends", "pageboxCarousel", "pageboxCompleteProfile"});
    /**
     * Atomic, so getAndSet in submitUsageEvent reads and zeroes each counter in one step even if
     * other threads add to it.
     */
    public static final AtomicInteger DISPLAY_COUNT = new AtomicInteger();
    public static final AtomicLong DISPLAY_ITEMS = new AtomicLong();
    public static final AtomicInteger CLICK_COUNT = new AtomicInteger();
    public static final AtomicLong CLICK_ITEMS = new AtomicLong();

    public static boolean isValidItem(FeedItem item) {
        // A null item is invalid, which also rejects a missing refersTo or a null group child in
        // the recursive calls.
        if (item == null) {
            return false;
        }
        // A status with no plain text and no URLs passes only if findOriginal returns a different
        // item that is itself valid; if it returns the same item, the status is rejected.
        if (item.isStatus() && item.getPlainText() == null && (item.getUrls() == null || item.getUrls().isEmpty())) {
            FeedItem original = item.findOriginal();
            if (original == item || !isValidItem(original)) {
                Logger.main.info("Got empty status update");
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("empty_status");
                CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException);
                return false;
            }
        }
        // A post needs a non-empty stripped title or a non-empty stripped excerpt; either one
        // alone is enough.
        if (item.isPost() && (item.getStrippedTitle() == null || item.getStrippedTitle().isEmpty()) && (item.getStrippedExcerptText() == null || item.getStrippedExcerptText().isEmpty())) {
            Logger.main.info("Got invalid post item");
            IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("invalid_post_item");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException2);
            return false;
        }
        if (item.isImage() && item.getAvailableImage() == null) {
            Logger.main.info("Got empty image");
            IllegalArgumentException illegalArgumentException3 = new IllegalArgumentException("empty_image");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException3);
            return false;
        }
        // A video passes if it has either a customizer video URL or a plain video URL.
        if (item.isVideo() && item.getCustomizerVideoUrl() == null && item.getVideoUrl() == null) {
            Logger.main.info("Got invalid video");
            IllegalArgumentException illegalArgumentException4 = new IllegalArgumentException("invalid_video");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException4);
            return false;
        }
        if (item.isSection() && item.getDetailSectionLink() == null) {
            Logger.main.info("Got invalid section link");
            IllegalArgumentException illegalArgumentException5 = new IllegalArgumentException("empty_section_link");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException5);
            return false;
        }
        // A native ad is judged by the item it refers to, and its failure is only logged, not
        // reported to CrashReporter.
        if (item.isNativeAd() && !isValidItem(item.getRefersTo())) {
            Logger.main.info("Got invalid native ad");
            return false;
        }
        // The second isSectionCover test is always true at this point, so this rejects a section
        // cover whose section or whose remoteid is null.
        if (item.isSectionCover() && !(item.isSectionCover() & (item.getSection() != null && item.getSection().remoteid != null))) {
            IllegalArgumentException illegalArgumentException6 = new IllegalArgumentException("invalid_section_cover_item");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException6);
            Logger.main.info("Got invalid section cover item");
            return false;
        }
        if (item.isActivityItem() && !isValidItem(item.getRefersTo())) {
            IllegalArgumentException illegalArgumentException7 = new IllegalArgumentException("invalid_activity_item");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException7);
            Logger.main.info("Got invalid section cover item");
            return false;
        }
        // An album needs at least one child item.
        if (item.isAlbum() && (item.getItems() == null || item.getItems().isEmpty())) {
            IllegalArgumentException illegalArgumentException8 = new IllegalArgumentException("invalid_album_item");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException8);
            Logger.main.info("Got invalid album item");
            return false;
        }
        // Groups return here and skip the checks below: a group needs at least one child, and
        // every child must be valid. A nested group stops the scan and fails the group, but an
        // invalid child does not stop it, so later children are still checked and may report their
        // own failures; e.g. children [post, null] give false.
        if (item.isGroup()) {
            boolean z = (item.getItems() == null || item.getItems().isEmpty()) ? false : true;
            if (z) {
                Iterator<FeedItem> it = item.getItems().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FeedItem next = it.next();
                    if (next != null && next.isGroup()) {
                        Logger.main.info("Got group item within group item");
                        z = false;
                        break;
                    }
                    z &= isValidItem(next);
                }
            }
            if (!z) {
                IllegalArgumentException illegalArgumentException9 = new IllegalArgumentException("invalid_franchise_item");
                CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException9);
                Logger.main.info("Got invalid franchise item");
            }
            return z;
        }
        // For non-group items, a null anywhere among the children fails the item, while non-null
        // children are not validated here.
        if (item.getItems() != null && item.getItems().contains(null)) {
            IllegalArgumentException illegalArgumentException10 = new IllegalArgumentException("null_child_item");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException10);
            Logger.main.info("Got item with sub items containing null");
            return false;
        }
        if (item.isActivityItem() && item.getRefersTo() == null) {
            IllegalArgumentException illegalArgumentException11 = new IllegalArgumentException("activity_item_null_refersTo");
            CrashReporter.report(JsonHelper.toJson(item), illegalArgumentException11);
            return false;
        }
        return true;
    }

    /**
     * Zeroes the count and, only if it was positive, also zeroes the item total and submits both,
     * e.g. count 3 and total 40 give view_count 3 and number_items 40; at count 0 the total is
     * kept for a later call.
     */
    public static void submitUsageEvent(UsageEvent.EventAction eventAction, AtomicInteger atomicInteger, AtomicLong atomicLong) {
        int andSet = atomicInteger.getAndSet(0);
        if (andSet > 0) {
            UsageEvent usageEventCreate = UsageEvent.create(eventAction, UsageEvent.EventCategory.general);
            usageEventCreate.set(UsageEvent.CommonEventData.display_style, null);
            usageEventCreate.set(UsageEvent.CommonEventData.number_items, Long.valueOf(atomicLong.getAndSet(0L)));
            usageEventCreate.set(UsageEvent.CommonEventData.view_count, Integer.valueOf(andSet));
            usageEventCreate.submit();
        }
    }
}
