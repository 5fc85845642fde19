/*
 * A composable lambda that emits a layout node measured by a SectionMeasurePolicy built from the
 * captured selection state, dismiss callback, scroll state, view model, data source and flags. It
 * then draws selection handles and, when applicable, a cursor handle. The Composer and the
 * changed-bits integer arrive as the two invoke arguments. When the composer says the body need
 * not run, the whole group is skipped. Node emission follows the composer's fixed order: start the
 * node, create or reuse it, set its properties, then end it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
    public final FieldState theme;
    public final SelectionState sectionState;
    public final boolean showCursor;
    public final Function1 onDismiss;
    public final ListScrollState listState;
    public final ContentViewModel viewModel;
    public final DataSourceHolder dataSource;
    public final int flags;

    public SectionContent(FieldState theme, SelectionState sectionState, boolean showCursor, Function1 onDismiss, ListScrollState listState, ContentViewModel viewModel, DataSourceHolder dataSource, int flags) {
        this.theme = theme;
        this.sectionState = sectionState;
        this.showCursor = showCursor;
        this.onDismiss = onDismiss;
        this.listState = listState;
        this.viewModel = viewModel;
        this.dataSource = dataSource;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object invoke, Object _iteratorIndex) {
        Composer composer = (Composer) invoke;
        int flags = ((Integer) _iteratorIndex).intValue();
        // Passes whether the low two bits of the changed flags differ from 2, along with the
        // lowest bit. A false answer keeps the previous output through skipToGroupEnd.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            SelectionState sectionState = this.sectionState;
            SectionMeasurePolicy measurePolicy = new SectionMeasurePolicy(sectionState, this.onDismiss, this.listState, this.viewModel, this.dataSource, this.flags);
            int hash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocals compositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ModifierMaterializer.materialize(composer, Modifier.Companion);
            ComposeNodes.companion.getClass();
            ApplierMarker factory = ComposeNodes.Setters.constructor;
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first insertion a new node is created from the factory; on recomposition the
            // existing node is reused and only its properties are set below.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // These setters run between startReusableNode and endNode, so they update the node
            // just created or reused; the modifier is set last, after onAttach.
            NodeUpdater.set(composer, ComposeNodes.Setters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composer, ComposeNodes.Setters.setLocals, compositionLocalMap);
            NodeUpdater.setKeyHash(composer, hash, ComposeNodes.Setters.setKeyHash);
            NodeUpdater.apply(composer, ComposeNodes.Setters.onAttach);
            NodeUpdater.set(composer, ComposeNodes.Setters.setModifier, modifierMaterialize);
            composer.endNode();
            boolean showCursorHandle = false;
            // Handles show only when the handle state is not None, a selection exists and is
            // active, and showCursor is set. drawHandles is called either way and simply receives
            // false otherwise.
            boolean showHandles = sectionState.getHandleState() != HandleState.None && sectionState.getSelection() != null && sectionState.getSelection().isActive() && this.showCursor;
            FieldState fieldState = this.theme;
            SectionHandles.drawHandles(fieldState, showHandles, composer, 0);
            if (sectionState.getHandleState() == HandleState.Cursor && this.showCursor) {
                showCursorHandle = true;
            }
            // Both branches open a replace group with its own key, and the single endReplaceGroup
            // closes whichever was opened, so the group structure stays balanced whether or not
            // the cursor is drawn.
            if (showCursorHandle) {
                composer.startReplaceGroup(-714666198);
                SectionHandles.drawCursor(fieldState, composer, 0);
            } else {
                composer.startReplaceGroup(-747377894);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
