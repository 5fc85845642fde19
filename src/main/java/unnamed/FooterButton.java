/*
 * Composes a full-width footer row with a text label, and the row is clickable only when a click
 * action is supplied. apply takes a scope, an integer it ignores, the composer and the change-flag
 * bits. It either skips to the group end or emits a row node with a surface background. In that
 * node the label takes the remaining width. After the label comes either an expand chevron and an
 * 8 dp gap, or only a 32 dp gap.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

public final class FooterButton implements QuadFunction {
    public final Function0 onClick;
    public final String label;
    public final boolean enabled;

    public FooterButton(Function0 function0, String str, boolean z) {
        this.onClick = function0;
        this.label = str;
        this.enabled = z;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        FooterScope scope = (FooterScope) obj;
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue = (Integer) obj4;
        // Skips the body when nothing changed since the last composition
        if (composer.shouldExecute((intValue & 0x81) != 128, intValue & 1)) {
            Modifier.Empty companion = Modifier.Companion;
            Modifier c = Sizing.fillWidth(companion, 1.0f);
            Function0 function0 = this.onClick;
            // Clickability depends only on whether onClick is non-null, not on the enabled flag.
            boolean z = function0 != null;
            boolean changed = composer.hasChanged(function0);
            Object remembered = composer.getRemembered();
            // The click wrapper is kept in the composition and rebuilt only on the first pass or
            // when onClick changes, so later recompositions reuse the same instance.
            if (changed || remembered == Composer.Sentinel.EMPTY) {
                remembered = new ClickThunk(function0, 0);
                composer.setRemembered(remembered);
            }
            Modifier b = Backgrounds.background(ClipModifiers.clickable(c, z, null, null, (Function0) remembered, 14), ColorResources.color(composer, com.flipboard.ui.core.R.color.surface_primary), RectShape.INSTANCE);
            LayoutPolicy policy = RowMeasure.rowPolicy(Arrangements.START, Alignments.Defaults.CENTER_VERTICAL, composer, 48);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            LocalValues locals = composer.getCurrentCompositionLocalMap();
            Modifier c2 = ModifierMaterializer.materialize(composer, b);
            LayoutNodes.Factory factory = UiNode.Setters.constructor;
            // A node can be emitted only when the composer has an applier; otherwise
            // invalidApplier is called and the method ends in a throw.
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startNode();
            // On the first insertion the factory creates the row node; on recomposition the
            // existing node is reused and only the setters below apply updates.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, UiNode.Setters.setPolicy, policy);
            NodeUpdater.set(composer, UiNode.Setters.setLocals, locals);
            NodeUpdater.setHash(composer, hashCode, UiNode.Setters.setHash);
            NodeUpdater.update(composer, UiNode.Setters.onUpdate);
            NodeUpdater.set(composer, UiNode.Setters.setModifier, c2);
            // A weight of 1 with fill makes the label take all the width left after the trailing
            // chevron or spacer.
            Modifier r = Paddings.padding(new WeightModifier(1.0f, true), 16.0f, 8.0f, 16.0f, 4.0f);
            long a2 = ColorResources.color(composer, com.flipboard.ui.core.R.color.text_primary);
            TextStyleSpec textStyle = TextStyles.current.body;
            TextBasic.text(this.label, r, a2, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528);
            // Each branch uses its own replace-group key, so switching between having and not
            // having an action replaces the group's slots instead of mixing them.
            if (function0 != null) {
                composer.startReplaceGroup(1483107559);
                // enabled reaches only the chevron; it does not change whether the row itself
                // responds to clicks.
                ComposeSectionsKt.ExpandChevron(this.enabled, function0, composer, 0);
                Spacers.spacer(composer, Sizing.width(companion, 8.0f));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1483249322);
                Spacers.spacer(composer, Sizing.width(companion, 32.0f));
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
