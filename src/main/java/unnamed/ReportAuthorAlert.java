/*
 * A composable lambda that shows the report-author alert message as text. It skips its group when
 * the composer reports no change and nothing forces it to run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ReportAuthorAlert implements Function2 {
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // (changed & 3) == 2 means unchanged and not forced, which is the only case that allows a
      // skip.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         TextBasic.Text(ActivityLookup.stringResource(composer, flipboard.core.R.string.report_author_alert_message), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
