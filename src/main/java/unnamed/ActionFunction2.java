/*
 * Runs one of four small actions on the stored target, chosen by kind, and the target must be of
 * the type that branch casts to. Kind 0 checks a switch preference, kind 1 calls another function,
 * and kind 2 picks the usage category for the first-launch cover. Any other kind reports whether a
 * scroll state can still scroll further.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.preference.SwitchPreferenceCompat;

import flipboard.activities.FirstLaunchCoverActivity;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFunction2 implements Function0 {
    public final int kind;
    public final Object target;

    public ActionFunction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        boolean z = true;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((SwitchPreferenceCompat) obj).setChecked(true);
                return Unit.INSTANCE;
            case 1:
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            case 2:
                FirstLaunchCoverActivity firstLaunchCoverActivity = (FirstLaunchCoverActivity) obj;
                return firstLaunchCoverActivity.getViewModel().launchInfo.isBranchLaunch() ? UsageEvent.EventCategory.branch_firstlaunch : UsageEvent.EventCategory.firstlaunch;
            default:
                ScrollState pair = (ScrollState) obj;
                // For example, value 300 with max 500 gives true, while value 500 with max 500
                // makes the test fail and returns false.
                if (!(pair.getValue() < pair.getMaxValue())) {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
