package unnamed;

import java.util.Locale;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class OkDialogContent implements Function2 {
    public final String $label;
    public final Theme $theme;

    public OkDialogContent(String str, Theme theme) {
        this.$label = str;
        this.$theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The low bits of changed say whether the inputs changed; when changed is 2 the first
        // argument is false, and if shouldExecute returns false the whole body is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier applyUniformPadding = PaddingModifiers.padding(companion, 32.0f);
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.Companion.start, composer, 0);
            // The compound key hash, the current composition locals and the materialized modifier
            // are captured before the node starts, because the setters below need them.
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            LocalValues locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, applyUniformPadding);
            ComposeNodes.Companion.getClass();
            NodeFactory.ApplierMarker applier = ComposeNodes.Setters.applier;
            // A missing applier aborts through Errors.unreachable, and throw null raises
            // NullPointerException if that call returns.
            if (composer.getApplier() == null) {
                Errors.unreachable();
                throw null;
            }
            composer.startNode();
            // While inserting, a new node is created; on recomposition the existing node is
            // reused.
            if (composer.getInserting()) {
                composer.createNode(applier);
            } else {
                composer.useNode();
            }
            ComposeNodes.Setters.SetModifierSetter modifierSetter = ComposeNodes.Setters.modifier;
            // Five setter calls apply the measure policy, the locals, the key hash, the init step
            // and the modifier to the current node, in that order.
            NodeUpdater.set(composer, modifierSetter, columnPolicy);
            ComposeNodes.Setters.SetDensitySetter densitySetter = ComposeNodes.Setters.density;
            NodeUpdater.set(composer, densitySetter, locals);
            Integer integer = hashCode;
            ComposeNodes.Setters.SetCompositionSetter compositionSetter = ComposeNodes.Setters.compositionSetter;
            NodeUpdater.setValue(composer, integer, compositionSetter);
            ComposeNodes.Setters.ApplyNodeInit applyNodeInit = ComposeNodes.Setters.applyNodeInit;
            NodeUpdater.init(composer, applyNodeInit);
            ComposeNodes.Setters.SetLayoutDirectionSetter layoutDirectionSetter = ComposeNodes.Setters.layoutDirection;
            NodeUpdater.set(composer, layoutDirectionSetter, materialized);
            // Locale.ROOT makes the uppercasing give the same result on every device locale.
            String s = "Error".toUpperCase(Locale.ROOT);
            s.getClass();
            TextBasic.text(s, PaddingModifiers.paddingDefault(companion, 0.0f, 0.0f, 0.0f, 8.0f, 7), MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_primary_reverse), 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.heading.medium, composer, 48, 0, 65528);
            // The label text and the 16 dp spacer share one replaceable group, so they are tracked
            // together on recomposition.
            composer.startReplaceableGroup(960676097);
            long color = MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_primary_reverse);
            ScreenShape textStyle = TextStyles.body.regular;
            TextBasic.text(this.$label, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530);
            Spacers.spacer(composer, SizeModifiers.height(companion, 16.0f));
            composer.endReplaceableGroup();
            Modifier sized = SizeModifiers.fillMaxWidth(companion, 1.0f);
            // The row fills the full width, places its children from the start edge and centers
            // them vertically.
            RowPolicy policy = RowLayout.rowMeasurePolicy(Arrangements.start, Alignments.Companion.centerVertically, composer, 6);
            int hashCode2 = Long.hashCode(composer.getCompoundKeyHash());
            LocalValues locals2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ModifierMaterializer.materialize(composer, sized);
            if (composer.getApplier() == null) {
                Errors.unreachable();
                throw null;
            }
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(applier);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, modifierSetter, policy);
            NodeUpdater.set(composer, densitySetter, locals2);
            NodeUpdater.setValue(composer, hashCode2, compositionSetter);
            NodeUpdater.init(composer, applyNodeInit);
            NodeUpdater.set(composer, layoutDirectionSetter, materialized2);
            composer.startReplaceableGroup(-2100840896);
            composer.endReplaceableGroup();
            Spacers.spacer(composer, SizeModifiers.width(companion, 16.0f));
            // The button has an 8 dp corner radius and is given the theme's dismissAction.
            ButtonsKt.brandedButton("OK", this.$theme.dismissAction, null, false, null, ShapeAppearances.withRadius(8.0f), composer, 0, 28);
            // The first endNode closes the row and the second closes the column opened above.
            composer.endNode();
            composer.endNode();
        } else {
            // Skipping leaves the nodes emitted earlier as they are.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
