package unnamed;

import android.view.View;

import java.util.Iterator;

/**
 * Switches every toggle option off on the shared section state manager, one option at a time.
 */
public final class DisableAllClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LazyValue lazyValue = SectionStateManager.instance;
        SectionStateManager manager = ((SectionStateManager.InstanceHolder) null).getInstance();
        manager.getClass();
        // Every entry is set, including ones already off.
        Iterator<ToggleOption> iterator = ToggleOption.getEntries().iterator();
        while (iterator.hasNext()) {
            manager.setEnabled(iterator.next(), false);
        }
    }
}
