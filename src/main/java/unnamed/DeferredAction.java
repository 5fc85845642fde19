/*
 * Zero-argument action whose kind picks the work. Kind 0 returns a first-launch usage category.
 * Kind 1 starts a web impression if a tracker is present. Kind 2 invokes a wrapped function. Any
 * other kind dismisses a section switcher's bottom sheet. Every kind except 0 returns Unit.
 */
package unnamed;

import flipboard.service.FlipboardManager;
import flipboard.gui.section.SectionSwitcher;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The branch category is used when this first launch came through a branch link.
                if (FlipboardManager.instance.isBranchFirstLaunch()) {
                    return UsageEvent.EventCategory.branch_firstlaunch;
                }
                return UsageEvent.EventCategory.firstlaunch;
            case 1:
                WebTracker webTracker = (WebTracker) obj;
                // A null tracker is allowed; case 1 then does nothing.
                if (webTracker != null) {
                    webTracker.onImpressionStart();
                    break;
                }
                break;
            case 2:
                ((Function0) obj).invoke();
                break;
            // Any kind outside 0 to 2 takes the target to be a SectionSwitcher.
            default:
                ((SectionSwitcher) obj).getBottomSheet().dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
