/*
 * When the mute options dialog is dismissed, applies whichever of the two checkbox states are set,
 * then dismisses the action sheet. The states are read at dismiss time, so the choices left when
 * the dialog closes are the ones acted on.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.gui.section.SectionItemMenus;

public final class MuteDomainClickListener implements DialogInterface.OnDismissListener {
    public final ToxicWarningState muteDomainState;
    public final FeedItem item;
    public final String navFrom;
    public final Section section;
    public final ActionSheetBuilder sectionPage;
    public final ToxicWarningState muteProfileState;

    public MuteDomainClickListener(ToxicWarningState toxicWarningState, FeedItem feedItem, Section section, String str, ToxicWarningState toxicWarningState2, ActionSheetBuilder sectionPage) {
        this.muteDomainState = toxicWarningState;
        this.item = feedItem;
        this.section = section;
        this.navFrom = str;
        this.muteProfileState = toxicWarningState2;
        this.sectionPage = sectionPage;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Muting the domain first records a show-less event with reason "mute_domain", then mutes
        // the item's source domain for the current user. Both options can apply in one dismissal.
        if (this.muteDomainState.value) {
            SectionItemMenus.submitShowLess(this.item, this.section, true, "mute_domain", null, this.navFrom);
            FlipboardManager.instance.getCurrentUser().muteDomain(this.item.getSourceDomain());
        }
        if (this.muteProfileState.value) {
            SectionItemMenus.muteProfile(this.item, this.section, this.navFrom);
        }
        this.sectionPage.dismiss();
    }
}
