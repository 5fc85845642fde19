/*
 * Two-case action selected by caseIndex. Case 0 follows or unfollows the comments screen's section
 * for the current user, taking the menu action from first and the activity from second. Any other
 * index shares a section from a package action bar, taking the bar from first and the section from
 * second. The fields are untyped, so pairing an index with the wrong objects fails with a
 * ClassCastException at invoke.
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.PageSource;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

public final class FollowToggleAction implements Function0 {
  public final int caseIndex;
  public final Object first;
  public final Object second;

  public FollowToggleAction(int caseIndex, Object first, Object second) {
    this.caseIndex = caseIndex;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    int i = this.caseIndex;
    Object obj = this.second;
    Object obj2 = this.first;
    switch (i) {
      case 0: {
        FollowMenu.Action action = (FollowMenu.Action) obj2;
        CommentsActivity commentsActivity = (CommentsActivity) obj;
        Section section = commentsActivity.getSection();
        switch (action) {
          case Follow: {
            // Follow and Unfollow both record magazine_view as the source, and only Follow also
            // passes the TOC section's remote id.
            commentsActivity.getViewModel();
            FlipboardManager flipboardManager = FlipboardManager.instance;
            flipboardManager.getCurrentUser().followSection(section, "magazine_view", null, null, section.tocSection.getRemoteid(), null);
            break;
          }
          case Unfollow: {
            commentsActivity.getViewModel();
            FlipboardManager flipboardManager2 = FlipboardManager.instance;
            flipboardManager2.getCurrentUser().unfollowSection(section, "magazine_view", null, null, null);
            break;
          }
          // Any other menu action does nothing but still returns Unit.
          default:
            break;
        }
        return Unit.INSTANCE;
      }
      default: {
        PackageActionBar bar = (PackageActionBar) obj2;
        Section section = (Section) obj;
        ActionSource request = new ActionSource(ViewHelperKt.findActivity(bar), section, "layout");
        FeedActionsHandler.handleShareAction(request, new PageSource.SectionSource(section));
        return Unit.INSTANCE;
      }
    }
  }
}
