/*
 * When invoked, opens the commentary's magazine link through the view model. It does nothing if
 * the commentary has no section links or none of them is a magazine link.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import com.flipboard.data.models.ValidSectionLink;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CommentaryLinkAction implements Function0 {
  public final Commentary commentary;
  public final AuthorCaptionView viewModel;

  public CommentaryLinkAction(AuthorCaptionView viewModel, Commentary commentary) {
    this.commentary = commentary;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke() {
    List<ValidSectionLink> list = commentary.getSectionLinks();
    // A null list and a list without a magazine link both end quietly with Unit, and openLink is
    // not called.
    if (list != null) {
      ValidSectionLink magazineLink = ValidSectionLinks.findMagazineLink(list);
      if (magazineLink != null) {
        this.viewModel.openLink(magazineLink);
      }
    }
    return Unit.INSTANCE;
  }
}
