/*
 * Click handler that makes a group of radio preferences behave as a single choice and records the
 * chosen widget option. The shared holder stores the currently selected preference, so every
 * listener in the group sees the same selection.
 */
package unnamed;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import flipboard.preference.RadioButtonPreference;
import flipboard.widget.FlipboardWidgetManager;
import kotlin.jvm.internal.Intrinsics;

public final class RadioChangeListener implements Preference.OnPreferenceClickListener {
    public final MutableHolder holder;
    public final RadioButtonPreference radioPreference;
    public final FlipboardWidgetManager.Options.Option widgetOption;

    public RadioChangeListener(MutableHolder holder, RadioButtonPreference radioPreference,
                               FlipboardWidgetManager.Options.Option widgetOption) {
        this.holder = holder;
        this.radioPreference = radioPreference;
        this.widgetOption = widgetOption;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MutableHolder mreference = this.holder;
        // When the clicked preference is already the selected one, nothing is unchecked. Otherwise
        // the previous selection, if any, is cleared and this preference becomes the new
        // selection.
        if (!Intrinsics.areEqual(mreference.value, this.radioPreference)) {
            TwoStatePreference prev = (CheckBoxPreference) mreference.value;
            if (prev != null) {
                prev.setChecked(false);
            }
            mreference.value = this.radioPreference;
        }

        FlipboardWidgetManager instance = FlipboardWidgetManager.instance;
        // The option is selected on every click, including a repeat click on the current choice.
        FlipboardWidgetManager.Options.select(this.widgetOption);
        // Returning true reports the click as handled to the preference framework.
        return true;
    }
}
