/*
 * Composable body, written as a Function3 of column scope, composer and change flags, that emits
 * one layout node shown when there are no results. The node is sized with fillFraction 1.0, padded
 * by 8 on every side and laid out with a top-left measure policy. It holds a single label with the
 * no_results string in the tertiary text colour, centered inside it. When the change flags allow
 * skipping and the composer agrees, the whole group is skipped and the earlier output stays.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class NoResultsContent implements Function3 {
    public NoResultsContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        ColumnScope column = (ColumnScope) scope;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bits 1 and 16 of the change flags decide skipping. For changed = 16 the first argument
        // is false, so the composer may skip. For 17 or 0 it is true and the body runs.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier offset = CommonUtils.applyUniformPadding(SizeModifiers.fillFraction(modifier, 1.0f), 8.0f);
            MeasurePolicy measurePolicy = LayoutPolicies.policyFor(Alignments.Defaults.topLeft, false);
            // The compound key hash is a long, and Long.hashCode folds it into the int that the
            // key-hash setter takes.
            int hash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, offset);
            NodeConstructor factory = LayoutNodeProperties.Setters.constructor;
            // A node can only be emitted when the composer has an applier; otherwise the error
            // helper runs and the method goes no further.
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            // padded box holding the centered "no results" label
            composer.startReusableNode();
            // While inserting, a fresh node is built from the factory; on recomposition the
            // existing node at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter.set(composer, LayoutNodeProperties.Setters.setMeasurePolicy, measurePolicy);
            NodeSetter.set(composer, LayoutNodeProperties.Setters.setLocalMap, localMap);
            NodeSetter.setInt(composer, hash, LayoutNodeProperties.Setters.setCompositeKeyHash);
            NodeSetter.init(composer, LayoutNodeProperties.Setters.setBlock);
            NodeSetter.set(composer, LayoutNodeProperties.Setters.setModifier, materialized);
            Modifier aligned = BlockApplier.INSTANCE.applyBlock(modifier, Alignments.Defaults.center);
            String stringResource = ActivityLookup.stringResource(composer, flipboard.core.R.string.no_results);
            TextStyle textStyle = ((TextStyles.Companion) null).style;
            Labels.Label(stringResource, aligned, MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_tertiary), 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
