/*
 * Composable body that the Compose runtime invokes with a Composer and an int of change flags; it
 * draws AnimatedBoxLayout in one of two ways, depending on whether size is set. With a size, it
 * emits its own layout node that is at least that wide and tall, with children arranged at the end
 * when expanded and at the start otherwise, and renders the box inside that node. Without a size,
 * it renders the box straight onto the given modifier. Both paths remember a callback built from
 * state, so the same instance is reused until state changes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AnimatedBoxContent implements Function2 {
    public final long size;
    public final boolean expanded;
    public final Modifier modifier;
    public final State state;

    public AnimatedBoxContent(long j, boolean z, Modifier modifier, State state) {
        this.size = j;
        this.expanded = z;
        this.modifier = modifier;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        final int intValue = ((Integer) obj2).intValue();
        // Bit 0 of the flags is passed through to shouldExecute. When the low two bits equal 2 and
        // the composer allows skipping, the whole body is skipped through skipToGroupEnd.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            final long j = this.size;
            final boolean z = this.expanded;
            final Modifier modifier = this.modifier;
            final State state = this.state;
            // 9205357640488583168L marks an unspecified size
            if (j != 9205357640488583168L) {
                // The two branches open groups with different keys. When size switches between set
                // and unset, the composer therefore discards the old branch's slots instead of
                // reusing them.
                composer.startReplaceGroup(3458246);
                Arrangement.Horizontal arrangement = z ? ((Arrangement.Presets) null).end : ((Arrangement.Presets) null).start;
                Modifier then = SizeKt.sizeIn(modifier, SizeConverter.widthOf(j), SizeConverter.heightOf(j), 0.0f, 0.0f, 12);
                MeasurePolicy measurePolicy = ConstraintCacheKt.rememberCacheKey(arrangement, Alignment.Companion.Top, composer, 0);
                int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                PersistentCompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materialize(composer, then);
                ComposeUiNode.Companion.getClass();
                ApplierMarker applierMarker = ComposeUiNode.Factory.constructor;
                // A node cannot be emitted without an applier. Check.fail throws in that case, so
                // the throw null after it only satisfies the compiler.
                if (composer.getApplier() == null) {
                    Check.fail();
                    throw null;
                }
                composer.startReusableNode();
                // On first composition (inserting) a new node is created from the factory
                // constructor. On recomposition the existing node is reused, and only the Updater
                // calls below refresh its measure policy, locals, key hash and modifier.
                if (composer.getInserting()) {
                    composer.createNode(applierMarker);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, ComposeUiNode.Factory.SetMeasurePolicy, measurePolicy);
                Updater.set(composer, ComposeUiNode.Factory.SetResolvedCompositionLocals, compositionLocalMap);
                Updater.setCompositeKeyHash(composer, hashCode, ComposeUiNode.Factory.SetCompositeKeyHash);
                Updater.verify(composer, ComposeUiNode.Factory.VerifyNode);
                Updater.set(composer, ComposeUiNode.Factory.SetModifier, materialized);
                boolean changed = composer.changed(state);
                Object rememberedValue = composer.rememberedValue();
                // The callback is rebuilt only when state differs from the one seen last time or
                // nothing has been stored yet. This keeps the lambda's identity stable across
                // recompositions, so AnimatedBoxLayout does not receive a new argument each time.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new StateSetter(state, 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                AnimatedBoxLayout.render(Modifier.Companion, (Function0) rememberedValue, z, composer, 6);
                // endNode must pair with startReusableNode, and endReplaceGroup with the group
                // opened above; leaving out either one unbalances the composer's slot table.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(4389176);
                boolean changed2 = composer.changed(state);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new SwitchingAction(state, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                AnimatedBoxLayout.render(modifier, (Function0) rememberedValue2, z, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
