/*
 * Copies one feed section's fields into its table-of-contents entry and reports whether a followed
 * section changed. run reads each source field, compares it with the target's value, then writes
 * it, so the target always ends up holding the copied values. The result is true only when a field
 * changed and the section is followed by the current user. The task runs as an AppUser boolean
 * task, so its return value goes back to AppUser.
 */
package unnamed;

import flipboard.model.FeedSection;
import flipboard.model.TocSection;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies section fields from the feed model into the TOC entry and reports whether a persistent
 * section changed.
 */
public final class TocSectionUpdateTask implements AppUser.BooleanTask {

    public final Section section;
    public final FeedSection source;
    public final TocSection target;

    /**
     * Only stores the three objects; nothing is read or compared until run.
     */
    public TocSectionUpdateTask(FeedSection feedSection, Section section, TocSection tocSection) {
        this.source = feedSection;
        this.section = section;
        this.target = tocSection;
    }

    @Override
    public final boolean run() {
        String remoteid = this.source.remoteid;
        TocSection tocSection = this.target;
        // Despite its name, this flag records a change to any compared field, not just the remote
        // id.
        boolean changedRemoteId = false;
        // Null source values for most strings leave the target unchanged; the private and blocking
        // flags are always copied.
        if (remoteid != null) {
            // areEqual accepts null, so a target with no remote id counts as changed when the
            // source has one.
            changedRemoteId = !Intrinsics.areEqual(tocSection.getRemoteid(), remoteid);
            this.target.setRemoteid(remoteid);
        }
        boolean isPrivate = this.source._private;
        // Once a change is seen, later comparisons are skipped, but every field is still written.
        if (changedRemoteId || this.target.get_private() != isPrivate) {
            changedRemoteId = true;
        }
        // Written whatever its value, so a false source flag clears a true one in the target.
        this.target.set_private(isPrivate);
        String service = this.source.service;
        if (service != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getService(), service)) {
                changedRemoteId = true;
            }
            this.target.setService(service);
        }
        boolean isBlockingAuthor = this.source.isBlockingAuthor;
        // Example: target service "a" and source service "b" set the flag at the service check, so
        // this and later comparisons are skipped, but the blocking flag, title and the rest are
        // still copied.
        if (changedRemoteId || this.target.isBlockingAuthor() != isBlockingAuthor) {
            changedRemoteId = true;
        }
        this.target.setBlockingAuthor(isBlockingAuthor);
        String title = this.source.title;
        if (title != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getTitle(), title)) {
                changedRemoteId = true;
            }
            this.target.setTitle(title);
        }
        String description = this.source.description;
        if (description != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getDescription(), description)) {
                changedRemoteId = true;
            }
            this.target.setDescription(description);
        }
        // The image is read through a getter, not a field, and is stored in the target's image
        // URL.
        String image = this.source.getImage();
        if (image != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getImageUrl(), image)) {
                changedRemoteId = true;
            }
            this.target.setImageUrl(image);
        }
        String userid = this.source.userid;
        if (userid != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getUserid(), userid)) {
                changedRemoteId = true;
            }
            this.target.setUserid(userid);
        }
        String feedType = this.source.feedType;
        if (feedType != null) {
            if (changedRemoteId || !Intrinsics.areEqual(this.target.getFeedType(), feedType)) {
                changedRemoteId = true;
            }
            this.target.setFeedType(feedType);
        }
        // Non-persistent sections always return false, even when fields changed.
        return changedRemoteId && this.section.isFollowed(FlipboardManager.instance.getCurrentUser());
    }
}
