/*
 * On click, passes each NotificationTab entry with false to refreshSection on the shared
 * SectionStateManager, so every tab is covered.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class DisableAllClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SectionStateManager manager = SectionStateManager.Companion.getInstance();
        manager.getClass();
        Iterator<NotificationTab> iterator = NotificationTab.getEntries().iterator();
        while (iterator.hasNext()) {
            manager.refreshSection(iterator.next(), false);
        }
    }
}
