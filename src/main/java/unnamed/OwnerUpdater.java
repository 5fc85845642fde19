package unnamed;

public final class OwnerUpdater implements Function1 {
    public final SettingsPanelProperties owner;

    public OwnerUpdater(SettingsPanelProperties settingsPanelProperties) {
        this.owner = settingsPanelProperties;
    }

    /**
     * Expects an AnnotatedText and applies its text to the editor, honouring the single-line
     * setting. It always reports true.
     */
    @Override
    public final Object invoke(Object obj) {
        AnnotatedText annotatedText = (AnnotatedText) obj;
        SettingsPanelProperties owner = this.owner;
        SettingsPanelProperties.applyTextChange(owner.editor, annotatedText.text, owner.singleLine);
        return Boolean.TRUE;
    }
}
