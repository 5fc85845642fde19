/*
 * Click listener that runs the owning ClickTarget's clickAction when the target is not disabled; a
 * null action makes the click do nothing.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickForwarder implements View.OnClickListener {
    public final ClickTarget owner;

    public ClickForwarder(ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClickTarget owner = this.owner;
        if (!owner.isDisabled()) {
            Function0<Unit> action = owner.clickAction;
            if (action != null) action.invoke();
        }
    }
}
