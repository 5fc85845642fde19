/*
 * On any dialog button, clears a stored prompt choice by setting it to null, then runs the
 * supplied callback.
 */
package unnamed;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final ValueSupplier callback;

    public SettingsDialogClickListener(ValueSupplier callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 清除已保存的值
        PromptPreferences.INSTANCE.getClass();
        // The value is cleared before the callback runs, so the callback sees it already cleared.
        PromptPreferences.choiceProperty.setValue(PromptPreferences.INSTANCE, PromptPreferences.properties[2], null);
        callback.invoke();
    }
}
