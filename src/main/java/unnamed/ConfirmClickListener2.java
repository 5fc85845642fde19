/*
 * On a click of any button in the dialog, it clears the UserFlags property at index 3 to null and
 * then runs the confirm callback.
 */
package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public final Function0 onConfirm;
    public ConfirmClickListener2(final Function0 function0) {

        this.onConfirm = function0;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        UserFlags.INSTANCE.getClass();
        UserFlags.flagDelegate.setValue(UserFlags.INSTANCE, UserFlags.properties[3], null);
        this.onConfirm.invoke();
    }
}
