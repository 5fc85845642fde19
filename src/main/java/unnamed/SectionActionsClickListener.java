package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.core.R;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.SectionEvent;
import flipboard.model.FeedSectionLink;
import flipboard.model.TocSection;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.Objects;

public final class SectionActionsClickListener implements View.OnClickListener {
    public final PackageActionBar host;
    public final Section section;
    public final SectionFeedPage scrollHandler;

    public SectionActionsClickListener(PackageActionBar packageActionBar, SectionFeedPage sectionFeedPage, Section section) {
        this.host = packageActionBar;
        this.section = section;
        this.scrollHandler = sectionFeedPage;
    }

    @Override
    public final void onClick(View view) {
        PackageActionBar packageActionBar = this.host;
        // A null context or view throws NullPointerException before any item is added.
        MenuActions actionSheet = new MenuActions(Objects.requireNonNull(packageActionBar.getContext()), Objects.requireNonNull(view));
        // Back to top is the only unconditional item and always comes first; it scrolls the feed
        // page with true passed.
        actionSheet.addItem(R.string.back_to_top, () -> { this.scrollHandler.scrollToTop(true); return kotlin.Unit.INSTANCE; }, true);
        Section section = this.section;
        TocSection tocSection = section.tocSection;
        if (!section.isFlipRestricted()) {
            actionSheet.addItem(R.string.action_sheet_flip_item_into_magazine, new FollowToggleAction(1, packageActionBar, section), true);
        }
        // Sharing is offered only for shared feeds, profiles and topics, with "layout" as the
        // source tag.
        if (section.isSharedFeed() || section.isProfile() || section.isTopic()) {
            actionSheet.addItem(R.string.share_button, () -> { FeedActionsHandler.share(new ActionSource(ViewHelperKt.findActivity(packageActionBar), section, "layout"), new SectionEvent.SectionChange(section)); return kotlin.Unit.INSTANCE; }, true);
        }
        FlipboardManager flipboardManager = FlipboardManager.instance;
        flipboardManager.getClass();
        String uid = flipboardManager.getCurrentUser().uid;
        // Ownership is checked against the current user's uid and reused below for the magazine
        // items and the contributor check.
        boolean isOwner = section.isOwnedBy(uid);
        if (section.isMagazine() && isOwner) {
            actionSheet.addItem(R.string.invite_button_title, new SectionActionTask(packageActionBar, section, 1), true);
            actionSheet.addItem(R.string.edit_magazine_title, new DeferredTaskRunner(0, packageActionBar, section), true);
        }
        // Mute, block and flag items are skipped on the user's own profile.
        if (!section.isOwnProfile()) {
            if (section.isProfile()) {
                FeedSectionLink profileSectionLink = section.meta.getProfileSectionLink();
                if (profileSectionLink != null) {
                    actionSheet.addItem(R.string.show_less_mute_user, new MuteUserAction(packageActionBar, profileSectionLink), true);
                }
                if (tocSection.getUserid() != null) {
                    Context context = packageActionBar.getContext();
                    boolean isBlocked = section.isBlocked();
                    int i = R.string.block_user_with_name;
                    // The label switches to unblock when the section is already blocked, and the
                    // section title is filled into the string.
                    if (isBlocked) {
                        i = R.string.unblock_user_with_name;
                    }
                    String string = context.getString(i, section.getTitle());
                    actionSheet.addNamedItem(string, new BlockUserAction(section, packageActionBar));
                }
            }
            if (section.isFlaggable()) {
                String userId = tocSection.getUserid();
                // Flagging needs the toc user id; without it the item is left out even when the
                // section is flaggable.
                if (userId != null) {
                    actionSheet.addItem(R.string.flag_inappropriate, new FlagAction(packageActionBar, userId, section), true);
                }
            }
        }
        // Non-owners who contribute to the magazine target get an item to remove themselves.
        if (!isOwner) {
            FlipboardManager flipboardManager2 = FlipboardManager.instance;
            flipboardManager2.getClass();
            if (flipboardManager2.getCurrentUser().isMagazineContributor(section.meta.getMagazineTarget())) {
                actionSheet.addItem(R.string.action_sheet_remove_self_from_contributors, new RemoveContributorAction(packageActionBar, section), true);
            }
        }
        actionSheet.show();
    }
}
