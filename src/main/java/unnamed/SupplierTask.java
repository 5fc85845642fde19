/*
 * A Function0 whose selector decides what invoke returns. Selector 0 builds a new list by
 * converting the current user's magazines with MagazineConverter. Any other selector returns
 * GlobalCmpMetaData.a().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import com.sourcepoint.mobile_core.models.consents.State;

import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.List;

public final class SupplierTask implements Function0 {
    public final int selector;

    public SupplierTask(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                FlipboardManager manager = FlipboardManager.instance;
                manager.getClass();
                List<Magazine> list = manager.getCurrentUser().magazines;
                list.getClass();
                Iterable iterable = (Iterable) list;
                ArrayList target = new ArrayList();
                // Magazines that the converter maps to null are dropped, so the result can be
                // shorter than the source; an empty source gives an empty list.
                for (Object element : iterable) {
                    ((Magazine) element).getClass();
                    com.flipboard.data.models.Magazine converted = MagazineConverter.INSTANCE.toMagazine((Magazine) element);
                    if (converted != null) {
                        target.add(converted);
                    }
                }
                return target;
            default:
                return State.GlobalCmpState.GlobalCmpMetaData.a();
        }
    }
}
