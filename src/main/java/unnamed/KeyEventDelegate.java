/*
 * Forwards each key event to the owning BaseDialog's superDispatchKeyEvent and returns its result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDelegate implements KeyDispatch.Target {
    public final BaseDialog owner;

    public KeyEventDelegate(BaseDialog baseDialog) {
        this.owner = baseDialog;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.owner.superDispatchKeyEvent(keyEvent);
    }
}
