/*
 * Handles a result for one of three views chosen by type, returning Unit each time. Type 0 shows
 * profile metrics from a commentary result on a MetricBar. Type 1 binds a boards response to a
 * section switcher. Any other type opens the section for a link in a topic space view.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.MetricBar;
import flipboard.gui.section.SectionSwitcher;
import flipboard.model.BoardsResponse;
import flipboard.model.CommentaryResult;
import flipboard.service.FlipboardManager;
import flipboard.space.TopicSpaceView;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ResultCallback3 implements Function1 {
   public final int type;
   public final Object target;

   public ResultCallback3( Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke(Object result) {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0:
            {
               MetricBar presenter = (MetricBar) target;
               CommentaryResult commentaryResult = (CommentaryResult) result;
               commentaryResult.getClass();
               List profileMetrics = commentaryResult.getProfileMetrics();
               // A null metrics list leaves the bar untouched. Otherwise the update is posted to
               // the main thread with a predicate that returns false for every metric.
               if (profileMetrics != null) {
                  FlipboardManager manager = FlipboardManager.instance;
                  manager.getClass();
                  manager.postOnMainThread(() -> presenter.setMetrics(profileMetrics, metric -> false));
               }
               return Unit.INSTANCE;
            }
         case 1:
            {
               SectionSwitcher switcher = (SectionSwitcher) target;
               BoardsResponse response = (BoardsResponse) result;
               response.getClass();
               SectionSwitcher.bindBoards(switcher, response);
               return Unit.INSTANCE;
            }
         default:
            {
               TopicSpaceView spaceView = (TopicSpaceView) target;
               ValidSectionLink link = (ValidSectionLink) result;
               link.getClass();
               FlipboardManager manager = FlipboardManager.instance;
               manager.getClass();
               // The section is looked up through the current user. The getClass() calls above
               // throw NullPointerException on a null result or manager.
               spaceView.showSection(manager.getCurrentUser().sectionFor(link), true, true, true, null, null);
               return Unit.INSTANCE;
            }
      }
   }
}
