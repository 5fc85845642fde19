/*
 * Compose content for a text block. A box holds an optional close button at the top end and a
 * centered column. The column shows either a progress indicator (error state) or an optional title
 * icon, followed by the title and subtitle text. Each layout node is emitted by hand in the same
 * order: start a reusable node, create or reuse it, then set measure policy, composition locals,
 * key hash, the deactivation check and modifier. Only after that are its children emitted. When
 * the change flags allow skipping, the whole body is skipped instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextBlockComposable implements Function2 {
    public final boolean $isError;
    public final String $subtitle;
    public final String $title;
    public final Painter $titleIcon;
    public final Function0 $toggleError;

    public TextBlockComposable(boolean isError, Function0 toggleError, Painter titleIcon, String title, String subtitle) {
        this.$isError = isError;
        this.$toggleError = toggleError;
        this.$titleIcon = titleIcon;
        this.$title = title;
        this.$subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The first argument is true unless the two low bits of changed equal 2, and bit 1 is
        // passed as the second argument. For example, changed 2 gives false and 0, so the composer
        // may skip; changed 3 gives true and 1.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Outer box: optional close button at the top end, content column in the center.
            LayoutPolicy boxPolicy = BoxPolicies.boxPolicy(Alignments.Companion.TopEnd, false);
            int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifier = Modifier.Companion;
            Modifier boxModifier = ModifierMaterializer.materialize(composer, modifier);
            ComposeUiNode.companionObject.getClass();
            UiNode.Factory nodeFactory = ComposeUiNode.Companion.Constructor;
            // Emitting a node needs an applier. With none, invalidApplier is called, and the null
            // throw keeps the code from falling through into node creation.
            if (composer.getApplier() == null) {
                Utils.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // During insertion a new node is built from the shared factory. On recomposition the
            // existing node is reused, and the setters that follow update it.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUiNode.Companion.MeasurePolicySetter setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, boxPolicy);
            ComposeUiNode.Companion.LocalsSetter setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals;
            NodeUpdater.set(composer, setLocals, boxLocals);
            Integer boxKeyHashValue = boxKeyHash;
            ComposeUiNode.Companion.KeyHashSetter setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
            NodeUpdater.setCompositeKeyHash(composer, boxKeyHashValue, setKeyHash);
            ComposeUiNode.Companion.DeactivationCheck deactivationCheck = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion;
            NodeUpdater.init(composer, deactivationCheck);
            ComposeUiNode.Companion.ModifierSetter setModifier = ComposeUiNode.Companion.SetModifier;
            NodeUpdater.set(composer, setModifier, boxModifier);
            boolean isError = this.$isError;
            Function0 toggleError;
            // The close button appears only when not in error and a toggle callback exists. Each
            // branch opens its own replace group key, even the empty one, so the composer can tell
            // the two branches apart when the state flips.
            if (!isError && (toggleError = this.$toggleError) != null) {
                composer.startReplaceGroup(418198891);
                CloseButtonKt.closeButton(true, toggleError, composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(418291147);
                composer.endReplaceGroup();
            }
            // The column fills the full width, its height is limited to the range 90 to 250, and
            // it is aligned to the box center through the box scope.
            Modifier columnSize = SizeKt.fillMaxWidth(SizeKt.heightIn(modifier, 90.0F, 250.0F), 1.0F);
            BiasPosition center = Alignments.Companion.Center;
            Modifier columnModifier = Paddings.padding(BoxContentScope.instance.align(columnSize, center), 12.0F, 0.0F, 2);
            // The column centers its children both vertically and horizontally. It reuses the same
            // node factory and setters as the box, so the node setup order stays identical.
            ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangement.Center, Alignments.Companion.CenterHorizontally, composer, 54);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedColumn = ModifierMaterializer.materialize(composer, columnModifier);
            if (composer.getApplier() == null) {
                Utils.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, setLocals, columnLocals);
            NodeUpdater.setCompositeKeyHash(composer, columnKeyHash, setKeyHash);
            NodeUpdater.init(composer, deactivationCheck);
            NodeUpdater.set(composer, setModifier, materializedColumn);
            // In the error state, a 24-size progress indicator takes the icon's place. Otherwise
            // the title icon, if present, is drawn at size 24 with an empty content description.
            if (isError) {
                composer.startReplaceGroup(1603809535);
                ProgressIndicatorKt.progressIndicator(SizeKt.size(modifier, 24.0F), 0L, 0.0F, 0L, 0, composer, 6, 30);
                composer.endReplaceGroup();
            } else {
                Painter titleIcon = this.$titleIcon;
                if (titleIcon != null) {
                    composer.startReplaceGroup(1603941378);
                    IconKt.icon(titleIcon, "", SizeKt.size(modifier, 24.0F), 0L, composer, 432, 8);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1604155681);
                    composer.endReplaceGroup();
                }
            }
            // The title and subtitle each sit below a 16-high spacer. They use the secondary and
            // tertiary text colors respectively, both with alignment value 3 and the shared text
            // styles.
            SpacerKt.spacer(composer, SizeKt.height(modifier, 16.0F));
            long secondaryColor = MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_secondary);
            TextAlignment titleAlign = new TextAlignment(3);
            TextStyleSpec titleStyle = TextStyles.instance.titleStyle;
            TextBasic.text(this.$title, null, secondaryColor, 0L, null, 0L, titleAlign, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65018);
            SpacerKt.spacer(composer, SizeKt.height(modifier, 16.0F));
            long tertiaryColor = MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_tertiary);
            TextAlignment subtitleAlign = new TextAlignment(3);
            TextStyleSpec subtitleStyle = TextStyles.instance.subtitleStyle;
            TextBasic.text(this.$subtitle, null, tertiaryColor, 0L, null, 0L, subtitleAlign, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65018);
            // The two endNode calls close the column first and then the box, matching the two
            // startReusableNode calls. The close button belongs to the box because it is emitted
            // before the column starts.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
