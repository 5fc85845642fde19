package unnamed;

/**
 * Composable lambda that shows the fixed text; the scope argument is not used.
 */
public final class TaggedComposableLogger implements Invokable3 {
    public final String text;

    public TaggedComposableLogger(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScopeHolder scopeHolder = (ScopeHolder) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        // Runs the body only when the change flags say it must; otherwise the group is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextBasic.Text(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
