/*
 * Handles a tapped profile header statistic by its string key, opening the matching screen for the
 * header's section. The key is first mapped to an action number. A second switch then uses the
 * header view's context to launch that action: package or video lists keyed by the section's user
 * id, a magazine list screen, or the favorites screen. Unknown keys open nothing, and invoke
 * always returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import flipboard.activities.GenericFragmentActivity;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.gui.section.SectionHeaderView;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class ProfileSectionAction implements Function1 {
    public final SectionHeaderView headerView;
    public final Section section;

    public ProfileSectionAction(SectionHeaderView sectionHeaderView, Section section) {
        this.headerView = sectionHeaderView;
        this.section = section;
    }

    public final Object invoke(Object obj) {
        int action;
        String str = (String) obj;
        Section section = this.section;
        // Read before the key is checked; it may be null, which only the package and video
        // branches guard against.
        String userid = section.tocSection.getUserid();
        // Throws NullPointerException on a null key before the switch runs.
        str.getClass();
        switch (str) {
            case "packageCount":
                action = 0;
                break;
            case "magazineCount":
                action = 1;
                break;
            case "videos":
                action = 2;
                break;
            case "favorite":
                action = 3;
                break;
            // Any other key yields -1, which matches no case in the switch below, so nothing
            // opens.
            default:
                action = -1;
                break;
        }
        SectionHeaderView sectionHeaderView = this.headerView;
        switch (action) {
            case 0:
                if (userid != null) {
                    Context packageContext = sectionHeaderView.getContext();
                    // The user id is appended to an already URL-encoded path; for example, user id
                    // 42 gives "flipboard/list%2Fpackage%2F42".
                    SectionFragmentBuilder.forRemoteId("flipboard/list%2Fpackage%2F" + userid).open(packageContext, "profile");
                    break;
                }
                break;
            case 1:
                Context magazineContext = sectionHeaderView.getContext();
                // Needs no user id, so this branch proceeds even when userid is null; the
                // section's remote id travels as an extra.
                Intent createIntent = GenericFragmentActivity.createIntent(magazineContext, section.getTitle(), 10, "profile", 0);
                createIntent.putExtra("extra_section_id", section.tocSection.getRemoteid());
                magazineContext.startActivity(createIntent);
                break;
            case 2:
                if (userid != null) {
                    Context videoContext = sectionHeaderView.getContext();
                    SectionFragmentBuilder.forRemoteId("flipboard/list%2Fvideos%2F" + userid).open(videoContext, "profile");
                    break;
                }
                break;
            case 3:
                Context favoriteContext = sectionHeaderView.getContext();
                // userid is passed as read, including when it is null.
                IntentFactory.showFavorites(favoriteContext, userid, "profile");
                break;
        }
        return null;
    }
}
