/*
 * Lazy-list item content that fills the available space with a top-left box and shows the "type
 * your reply" placeholder string inside it, centered and padded 32 units from the top, in the
 * reverse primary text color and the placeholder style. When the composer allows skipping, the
 * whole group is skipped. The node is emitted with the same sequence used by the other content
 * lambdas here: start, create or reuse, the setters, then end.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ReplyPlaceholderContent implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        ItemScope it = (ItemScope)scope;
        Composer $composer = (Composer)composer;
        int flags = (Integer)changed;
        it.getClass();
        // The test (flags & 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. Flags
        // 16 give 16 & 17 = 16, so the body may be skipped; flags 17 or 0 make the test true, and
        // the body runs.
        if($composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fillSize = SizeModifiers.fill(modifier, 1.0f);
            MeasurePolicy policy = LayoutPolicies.policyFor(OffsetMapper2.Alignments.topLeft, false);
            int hash = Long.hashCode(($composer.getCompositeKeyHashCode()));
            CompositionContext context = $composer.getCurrentCompositionLocalMap();
            Modifier rememberedModifier = RememberUtilsKt.materialize($composer, fillSize);
            LayoutNodeProperties.Companion.getClass();
            ApplierMarker composeNodeLambda = LayoutNodeProperties.Setters.constructor;
            // Emitting a node needs an applier, so this fails before any node is started.
            if($composer.getApplier() == null) {
                NeverEqualPolicy.invalidApplier();
                throw null;
            }

            $composer.startReusableNode();
            if($composer.getInserting()) {
                $composer.createNode(composeNodeLambda);
            }
            else {
                $composer.useNode();
            }

            NodeSetter.set($composer, LayoutNodeProperties.Setters.setMeasurePolicy, policy);
            NodeSetter.set($composer, LayoutNodeProperties.Setters.setLocals, context);
            NodeSetter.setHash($composer, hash, LayoutNodeProperties.Setters.setCompositeKeyHash);
            NodeSetter.applyInit($composer, LayoutNodeProperties.Setters.initNode);
            NodeSetter.set($composer, LayoutNodeProperties.Setters.setModifier, rememberedModifier);
            // The label is padded only at the top, by 32 units.
            Modifier padded = CommonUtils.applyPaddingLtrbWithDefaults(modifier, 0f, 32f, 0f, 0f, 13);
            Alignment alignment = OffsetMapper2.Alignments.center;
            Modifier aligned = BlockApplier.INSTANCE.applyBlock(padded, alignment);
            String replyInitial = ActivityLookup.stringResource($composer, flipboard.core.R.string.type_your_reply_initial);
            long color = MeasureUtils.colorResource($composer, com.flipboard.ui.core.R.color.text_primary_reverse);
            ComponentsKt.Label(replyInitial, aligned, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.StyleSet.placeholder, $composer, 0, 0, 65528);
            $composer.endNode();
        }
        else {
            // Skipping leaves the node emitted earlier unchanged.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
