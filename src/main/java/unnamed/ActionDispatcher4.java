/*
 * Packs three small callbacks into one Function2 class and picks the body by the id field set at
 * construction. Id 0 takes a composer and a changed-flags integer and draws an icon row for the
 * held scope holder. Id 1 takes a state handle and a selected flag, and adds the handle to the
 * presenter's selection or removes it. Every other id draws a label from a string resource
 * formatted with the held text.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
public final class ActionDispatcher4 implements Function2 {
    public final int id;
    public final Object target;

    /**
     * Whatever is passed as the second argument, this overload always selects body 0.
     */
    public ActionDispatcher4(CoroutineScopeHolder coroutineScopeHolder, int i) {
        this.id = 0;
        this.target = coroutineScopeHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 0:
                {
                    CoroutineScopeHolder holder = (CoroutineScopeHolder) target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    MentionComponents.iconRow(holder, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CustomFeedPresenter presenter = (CustomFeedPresenter) target;
                    StateHandle stateHandle = (StateHandle) obj;
                    boolean selected = (Boolean) obj2;
                    stateHandle.getClass();
                    if (selected) {
                        presenter.selection().add(stateHandle);
                    } else {
                        presenter.selection().remove(stateHandle);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String groupName = (String) target;
                    Composer composer = (Composer) obj;
                    int iIntValue = (Integer) obj2;
                    // The composer is asked with bit 0 of the flags and whether the low two bits
                    // differ from 2; a false answer skips the whole group, so the earlier output
                    // is kept.
                    if (composer.changed(iIntValue & 1, (iIntValue & 3) != 2)) {
                        ComponentsKt.Label(StringResources.stringResource(flipboard.core.R.string.community_group_leave_dialog_message, new Object[]{groupName}, composer),
                                null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public ActionDispatcher4(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }
}
