/*
 * Lazy-list item content for a section header: a full-width row on the primary surface color,
 * built from the start arrangement. When a label is present, the row shows it in the section title
 * style, weighted to take the width left over. If a content callback is also present, an expand
 * chevron follows, then an element with 8 units of horizontal padding. A null label or a null
 * callback each enters an empty replace group, so the group structure stays the same across
 * recompositions.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TitledSectionContent implements QuadFunction {
    public final String label;
    public final Function0 content;
    public final boolean compact;

    public TitledSectionContent(Function0 content, String label, boolean compact) {
        this.label = label;
        this.content = content;
        this.compact = compact;
    }

    @Override
    public final Object apply(Object scope, Object index, Object composer, Object changed) {
        ItemScope itemScope = (ItemScope)scope;
        ((Integer)index).getClass();
        Composer $composer = (Composer)composer;
        int flags = (Integer)changed;
        itemScope.getClass();
        // The body may be skipped only when flags & 0x81 (129) equals 128, that is, when bit 7 is
        // set and bit 0 is clear.
        if($composer.shouldExecute((flags & 0x81) != 128, flags & 1)) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier backgroundBuilder = BackgroundKt.background(SizeModifiers.fill(modifier, 1.0f), MeasureUtils.colorResource($composer, com.flipboard.ui.core.R.color.surface_primary), RectangleShapeHolder.RECTANGLE);
            RowLayoutPolicy policy = ConstraintCacheKt.rememberCacheKey(Arrangement.start, OffsetMapper2.Alignments.horizontalCenter, $composer, 48);
            int hash = Long.hashCode(($composer.getCompositeKeyHashCode()));
            CompositionContext context = $composer.getCurrentCompositionLocalMap();
            Modifier rememberedModifier = RememberUtilsKt.materialize($composer, backgroundBuilder);
            LayoutNodeProperties.Companion.getClass();
            ApplierMarker markerImpl = LayoutNodeProperties.Setters.constructor;
            if($composer.getApplier() == null) {
                NeverEqualPolicy.invalidApplier();
                throw null;
            }

            $composer.startReusableNode();
            if($composer.getInserting()) {
                $composer.createNode(markerImpl);
            }
            else {
                $composer.useNode();
            }

            NodeSetter.set($composer, LayoutNodeProperties.Setters.setMeasurePolicy, policy);
            NodeSetter.set($composer, LayoutNodeProperties.Setters.setLocals, context);
            NodeSetter.setHash($composer, hash, LayoutNodeProperties.Setters.setCompositeKeyHash);
            NodeSetter.applyInit($composer, LayoutNodeProperties.Setters.initNode);
            NodeSetter.set($composer, LayoutNodeProperties.Setters.setModifier, rememberedModifier);
            String label = this.label;
            // Each branch opens its own replace group with a distinct key, so the composer can
            // tell which branch ran last time and replace the slots when the branch changes.
            if(label==null) {
                $composer.startReplaceGroup(534739151);
                $composer.endReplaceGroup();
            }
            else {
                $composer.startReplaceGroup(534739152);
                // Weight 1 with fill true gives the label the width the row has left, with padding
                // of 16 left, 8 top, 16 right and 4 bottom.
                Modifier weighted = CommonUtils.applyPaddingLtrb(new RowScopeImpl(1.0f, true), 16.0f, 8.0f, 16.0f, 4.0f);
                ComponentsKt.Label(label, weighted, MeasureUtils.colorResource($composer, com.flipboard.ui.core.R.color.text_primary), 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.current.sectionTitle, $composer, 0, 0, 65528);
                Function0 content = this.content;
                if(content!=null) {
                    $composer.startReplaceGroup(742341964);
                    // The chevron receives the compact flag and the content callback.
                    ComposeSectionsKt.ExpandChevron(this.compact, content, $composer, 0);
                    // Emits an element with 8 units of horizontal padding after the chevron.
                    CoreUtilsKt.writeSnapshotRecord($composer, SizeModifiers.paddingHorizontalOnly(modifier, 8.0f));
                    $composer.endReplaceGroup();
                }
                else {
                    $composer.startReplaceGroup(742487075);
                    $composer.endReplaceGroup();
                }

                // Closes the outer label group and matches the start call on the non-null path.
                $composer.endReplaceGroup();
            }

            $composer.endNode();
        }
        else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
