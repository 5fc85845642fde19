/*
 * No-argument action that reports an author click by forwarding its stored callback and commentary
 * to CommentaryUi.notifyAuthorClicked, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommentaryDeleteAction implements Function0 {

  public final Commentary commentary;
  public final Function1 callback;

  /**
   * The parameter order, callback then commentary, differs from the field order.
   */
  public CommentaryDeleteAction(Function1 callback, Commentary commentary) {
    this.commentary = commentary;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    Commentary commentary = this.commentary;
    CommentaryUi.INSTANCE.notifyAuthorClicked(this.callback, commentary);
    return Unit.INSTANCE;
  }
}
