package unnamed;

import kotlin.jvm.functions.Function2;

// Row with an image next to a title and an optional subtitle; both texts are highlighted while the state is set.
public final class ComposeTextRow implements Function2 {
    public final String title, imageSource, subtitle;
    public final MutableValueHolder visibleState;
    public ComposeTextRow(String str, String str2, String str3, MutableValueHolder mutableState) {

        this.title = str;
        this.imageSource = str2;
        this.subtitle = str3;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke(Object t, Object a) {
        UiComposer composer = (UiComposer) t;
        int number = (Integer) a;
        if (composer.shouldExecute(number & 1, (number & 3) != 2)) {
            RowPolicy rowPolicy = RowLayout.rowPolicy(Arrangements.rowArrangement, Alignments.Defaults.rowAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.currentKey());
            LocalValues locals = composer.currentLocals();
            UiModifier.Empty empty = UiModifier.Empty.INSTANCE;
            UiModifier rowModifier = ModifierMaterializer.materialize(composer, empty);
            NodeOps.companion.getClass();
            LayoutNodes.Factory factory = NodeOps.Ops.constructor;
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.Ops.SetPolicy setPolicy = NodeOps.Ops.setPolicy;
            NodeUpdater.update(composer, setPolicy, rowPolicy);
            NodeOps.Ops.SetLocals setLocals = NodeOps.Ops.setLocals;
            NodeUpdater.update(composer, setLocals, locals);
            Integer keyHashValue = keyHash;
            NodeOps.Ops.SetKeyHash setKeyHash = NodeOps.Ops.setKeyHash;
            NodeUpdater.updateKeyHash(composer, keyHashValue, setKeyHash);
            NodeOps.Ops.Attach attach = NodeOps.Ops.attach;
            NodeUpdater.apply(composer, attach);
            NodeOps.Ops.SetModifier setModifier = NodeOps.Ops.setModifier;
            NodeUpdater.update(composer, setModifier, rowModifier);
            String title = this.title;
            Avatar.draw(38.0F, title, imageSource, null, null, null, 0L, null, 0L, 0.0F, true, null, composer, 6, 6, 3064);
            UiModifier padded = Paddings.pad(empty, 4.0F, 0.0F, 16.0F, 0.0F, 10);
            ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(Arrangements.columnArrangement, Alignments.Defaults.columnAlignment, composer, 0);
            int columnKeyHash = Long.hashCode(composer.currentKey());
            LocalValues columnLocals = composer.currentLocals();
            UiModifier columnModifier = ModifierMaterializer.materialize(composer, padded);
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(composer, setPolicy, columnPolicy);
            NodeUpdater.update(composer, setLocals, columnLocals);
            NodeUpdater.updateKeyHash(composer, columnKeyHash, setKeyHash);
            NodeUpdater.apply(composer, attach);
            NodeUpdater.update(composer, setModifier, columnModifier);
            ValueHolder visible = this.visibleState;
            long titleColor;
            if ((Boolean) visible.getValue()) {
                composer.startGroup(1798097846);
                composer.endGroup();
                titleColor = Colors.highlight;
            } else {
                composer.startGroup(1798098234);
                titleColor = ColorResources.resolve(composer, com.flipboard.ui.core.R.color.text_primary);
                composer.endGroup();
            }
            TextBasic.show(title, null, titleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, FontWeights.defaults.bold, composer, 0, 3120, 55290);
            String subtitle = this.subtitle;
            if (subtitle == null) {
                composer.startGroup(-93259459);
                composer.endGroup();
            } else {
                composer.startGroup(-93259458);
                long subtitleColor;
                if ((Boolean) visible.getValue()) {
                    composer.startGroup(425538004);
                    composer.endGroup();
                    subtitleColor = Colors.highlight;
                } else {
                    composer.startGroup(425538394);
                    subtitleColor = ColorResources.resolve(composer, com.flipboard.ui.core.R.color.text_secondary);
                    composer.endGroup();
                }
                TextBasic.show(subtitle, null, subtitleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((FontWeights.Companion) null).normal, composer, 0, 3120, 55290);
                composer.endGroup();
            }
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
