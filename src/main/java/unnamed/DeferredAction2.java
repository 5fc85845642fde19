/*
 * Runs one of two deferred actions picked by the kind code. For kind 0 it toggles a panel, closing
 * it when open or visiting the focus handle's children when closed. For any other kind it shows a
 * first-launch failure dialog with OK and help buttons.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import kotlin.jvm.functions.Function0;

public final class DeferredAction2
implements Function0 {
    public final int kind;
    public final Object payload;

    public DeferredAction2(Object object, int n) {
        this.kind = n;
        this.payload = object;
    }

    @Override
    public final Object invoke() {
        Object object = this.payload;
        switch (this.kind) {
            default: {
                FirstLaunchTask.Listener listener = (FirstLaunchTask.Listener)object;
                FlipboardActivity activity = listener.activity;
                FlipboardDialogBuilder builder = new FlipboardDialogBuilder(activity, 0);
                builder.setTitle(R.string.first_launch_failed_title);
                builder.setMessage(R.string.please_try_again_later);
                builder.setPositiveButton(R.string.ok_button, null);
                builder.setNegativeButton(R.string.help_button, new HelpClickListener(listener));
                // The dialog is shown only while the activity is active; an exception from create
                // or show is logged, not rethrown.
                if (activity.isActive) {
                    try {
                        builder.create().show();
                    }
                    catch (Exception exception) {
                        Logger.main.error(exception);
                    }
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PanelHost panelHost = (PanelHost)object;
        PanelState panelState = panelHost.panelState;
        FocusHandle focusHandle = panelHost.focusHandle;
        if (!panelState.isOpen()) {
            FocusHandle.visitChildren(focusHandle);
        } else {
            // An open panel with no closer is left as it is.
            Closer closer = panelState.closer;
            if (closer != null) {
                closer.close();
            }
        }
        // This branch returns Boolean.TRUE while the dialog branch returns Unit, so callers must
        // not rely on one result type.
        return Boolean.TRUE;
    }
}
