/*
 * Compose content lambda that emits one box layout node tagged "border", with a border in the
 * color read from colorState and the given shape, and then runs the optional child content inside
 * that node.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Alignment;

public final class BorderComposable implements Function2 {
    public final ValueState colorState;
    public final OutlineShape shape;
    public final Function2 content;

    public BorderComposable(ValueState colorState, OutlineShape shape, Function2 content) {
        this.colorState = colorState;
        this.shape = shape;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The body runs unless the changed flags' low two bits equal 2, with bit 0 passed along;
        // otherwise the group is skipped as a whole.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Modifier tagged = ModifierTags.tag(Modifier.Companion, "border");
            // The color is read from the state while composing, so each run uses the current
            // value.
            long color = ((ColorValue) this.colorState.getValue()).value;
            Modifier bordered = BorderModifiers.border(tagged, new BorderSpec(color, this.shape));
            LayoutMeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignment.Companion.DEFAULT, true);
            int keyHash = composer.currentCompositeKeyHash();
            LocalsMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize(composer, bordered);
            NodeFactory.Constructor constructor = UiNode.Setters.constructor;
            // A node can only be emitted with an applier present; invalidApplier reports the error
            // and the throw keeps execution from continuing.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first composition a node is created from the constructor; on recomposition the
            // existing node is reused.
            if (composer.inserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, UiNode.Setters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composer, UiNode.Setters.setLocals, locals);
            UiNode.Setters.KeyHashSetter setKeyHash = UiNode.Setters.setKeyHash;
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered value, so unchanged recompositions skip the apply.
            if (composer.inserting() || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash);
                composer.apply(setKeyHash, keyHash);
            }
            NodeUpdater.set(composer, UiNode.Setters.setModifier, materialized);
            Function2 content = this.content;
            // Separate replace groups with distinct keys keep the null and non-null content cases
            // apart, so switching between them does not reuse the other case's slots.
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
        return Unit.INSTANCE;
    }
}
