package unnamed;

/**
 * Composable that wraps optional content in a box with a border coloured from the state.
 */
public final class BorderComposable implements Invokable2 {
    public final ValueState colorState;
    public final OutlineShape shape;
    public final Invokable2 content;

    public BorderComposable(ValueState colorState, OutlineShape shape, Invokable2 content) {
        this.colorState = colorState;
        this.shape = shape;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = (Integer) obj2;
        // Skips when the change flags show nothing changed, and jumps to the group end.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            UiModifier tagged = ModifierTags.tag(UiModifier.Companion.INSTANCE, "border");
            long color = ((ColorValue) this.colorState.getValue()).value;
            UiModifier bordered = BorderModifiers.border(tagged, new BorderSpec(color, this.shape));
            LayoutMeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.Companion.DEFAULT, true);
            int keyHash = composer.currentCompositeKeyHash();
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ComposedModifiers.materialize(composer, bordered);
            NodeFactory.Constructor constructor = UiNode.Setters.constructor;
            // Building a node needs an applier; without one an error is raised.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // A new node is created on first insert; later passes reuse the existing one.
            if (composer.inserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, UiNode.Setters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composer, UiNode.Setters.setLocals, locals);
            UiNode.Setters.KeyHashSetter setKeyHash = UiNode.Setters.setKeyHash;
            // The key hash is reapplied only on insert or when it differs from the remembered
            // value.
            if (composer.inserting() || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash);
                composer.apply(setKeyHash, keyHash);
            }
            NodeUpdater.set(composer, UiNode.Setters.setModifier, materialized);
            Invokable2 content = this.content;
            // Distinct group keys keep the with-content and without-content shapes apart, so
            // switching between them replaces the group.
            if (content == null) {
                composer.startReplaceGroup(-1295979683);
            } else {
                composer.startReplaceGroup(235288868);
                content.invoke(composer, 0);
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
