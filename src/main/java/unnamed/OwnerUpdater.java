package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.text.AnnotatedString;

public final class OwnerUpdater implements Function1 {
    public final SettingsPanelProperties owner;

    public OwnerUpdater(SettingsPanelProperties settingsPanelProperties) {
        this.owner = settingsPanelProperties;
    }

    /**
     * Expects an AnnotatedString and applies its text to the editor, honouring the single-line
     * setting. It always reports true.
     */
    @Override
    public final Object invoke(Object obj) {
        AnnotatedString annotatedText = (AnnotatedString) obj;
        SettingsPanelProperties owner = this.owner;
        SettingsPanelProperties.applyTextChange(owner.editor, annotatedText.text, owner.singleLine);
        return Boolean.TRUE;
    }
}
