/*
 * Composable body called with a Composer and change flags. It opens a row layout node holding an
 * avatar and a column node, and the column holds the bold title and, when it is non-null, the
 * subtitle. Node work follows the composer's fixed sequence of startNode, create or reuse,
 * property updates and a matching endNode. Each conditional branch opens its own replace group, so
 * the two outcomes keep separate group keys.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

// Row with an image next to a title and an optional subtitle; both texts are highlighted while the state is set.
public final class ComposeTextRow implements Function2 {
    /**
     * title feeds both the avatar and the first text line, imageSource goes only to the avatar,
     * and subtitle may be null.
     */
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
        Composer composer = (Composer) t;
        int number = (Integer) a;
        // With flags 2, (2 & 3) == 2 gives false and 2 & 1 gives 0, so the composer may skip and
        // the else branch jumps to the group end. Flags 3 or 0 give true, and the body runs.
        if (composer.shouldExecute((number & 3) != 2, number & 1)) {
            RowPolicy rowPolicy = RowLayout.rowPolicy(Arrangements.rowArrangement, Alignments.Defaults.rowAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            LocalValues locals = composer.getCurrentCompositionLocalMap();
            Modifier.Empty empty = Modifier.Companion;
            Modifier rowModifier = ModifierMaterializer.materialize(composer, empty);
            NodeOps.companion.getClass();
            LayoutNodes.Factory factory = NodeOps.Ops.constructor;
            // The applier must exist before a node is started; invalidApplier throws, so the throw
            // null is never reached.
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startNode();
            // On first insertion a new node is built from the factory, and on later passes the
            // node already in place is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeOps.Ops.SetPolicy setPolicy = NodeOps.Ops.setPolicy;
            // Policy, locals, key hash, attach and modifier are set in this order, and the column
            // node below repeats the same order.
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
            // Only the column gets this padded modifier, while the row is materialized from the
            // bare empty modifier.
            Modifier padded = Paddings.pad(empty, 4.0F, 0.0F, 16.0F, 0.0F, 10);
            ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(Arrangements.columnArrangement, Alignments.Defaults.columnAlignment, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            LocalValues columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierMaterializer.materialize(composer, padded);
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startNode();
            if (composer.getInserting()) {
                // The column node comes from the same factory as the row; only its policy, locals
                // and modifier differ.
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
            // In the highlight branch the group stays empty and the color is a constant. In the
            // other branch the resource lookup happens inside the group because it reads through
            // the composer.
            if ((Boolean) visible.getValue()) {
                composer.startReplaceGroup(1798097846);
                composer.endReplaceGroup();
                titleColor = Colors.highlight;
            } else {
                composer.startReplaceGroup(1798098234);
                titleColor = ColorResources.resolve(composer, com.flipboard.ui.core.R.color.text_primary);
                composer.endReplaceGroup();
            }
            TextBasic.show(title, null, titleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, FontWeights.defaults.bold, composer, 0, 3120, 55290);
            String subtitle = this.subtitle;
            // A null subtitle still opens and closes an empty group, so both outcomes occupy a
            // group here under different keys.
            if (subtitle == null) {
                composer.startReplaceGroup(-93259459);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-93259458);
                long subtitleColor;
                if ((Boolean) visible.getValue()) {
                    composer.startReplaceGroup(425538004);
                    composer.endReplaceGroup();
                    subtitleColor = Colors.highlight;
                } else {
                    composer.startReplaceGroup(425538394);
                    subtitleColor = ColorResources.resolve(composer, com.flipboard.ui.core.R.color.text_secondary);
                    composer.endReplaceGroup();
                }
                TextBasic.show(subtitle, null, subtitleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, FontWeights.defaults.normal, composer, 0, 3120, 55290);
                composer.endReplaceGroup();
            }
            // The first endNode closes the column and the second closes the row, mirroring the two
            // startNode calls.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
