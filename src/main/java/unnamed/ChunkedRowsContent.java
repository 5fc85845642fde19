/*
 * Composable lazy-list item body that lays out content items as a grid with two tiles per row, or
 * shows a title line when there are no items. With items, it emits one full-width padded column
 * node and splits the list into consecutive pairs. Each pair becomes a row node holding one or two
 * equally weighted tiles, and every tile shares the selectable flag and click callback. With no
 * items, it shows the title as text only if the title is non-null and non-empty. Every
 * startReplaceGroup and startReusableNode is closed by a matching end call on the same path, which
 * keeps the composer's group structure balanced.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.EmptyIterator;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

// Batched rows
public final class ChunkedRowsContent implements Function3 {
    /**
     * Content items to render; each element is cast to ContentItem when its tile is drawn.
     */
    public final List items;
    /**
     * Used only when items is empty, and only if it is non-null and non-empty.
     */
    public final String title;
    /**
     * Passed unchanged to every tile, together with onItemClick.
     */
    public final boolean selectable;
    public final Function2 onItemClick;

    public ChunkedRowsContent(List items, String title, boolean selectable, Function2 onItemClick) {
        this.items = items;
        this.title = title;
        this.selectable = selectable;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ItemScope $this$LazyColumn = (ItemScope) p1;
        Composer $this$item = (Composer) p2;
        int $changed = ((Integer) p3).intValue();
        $this$LazyColumn.getClass();
        // The first argument is false only when the change bits masked by 17 equal exactly 16. For
        // example, $changed = 16 gives false and lets the composer skip. $changed = 17 or 0 gives
        // true, so the body runs.
        if ($this$item.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            List list = this.items;
            if (((Collection) list).isEmpty()) {
                $this$item.startReplaceGroup(-1353385723);
                String charSequence = this.title;
                // A null or zero-length title takes the else branch, which opens and closes an
                // empty group, so an empty list without a title shows nothing.
                if (charSequence != null && charSequence.length() != 0) {
                    $this$item.startReplaceGroup(-1353310548);
                    // The text box is 64 high, spans the full width, and is padded symmetrically
                    // by 16 and 8.
                    Modifier $this$TextTertiary = SizeKt.fillWidth(SizeKt.height(Modifier.Companion, 64.0f), 1.0f);
                    Modifier textModifier = CommonUtils.applySymmetricPadding($this$TextTertiary, 16.0f, 8.0f);
                    // The color is resolved from a resource on every composition, so a theme or
                    // configuration change is picked up.
                    long textColor = MeasureUtils.colorResource($this$item, com.flipboard.ui.core.R.color.text_primary);
                    ScreenShape screenShape = TextStyles.defaults.bodyStyle;
                    TextBasic.text(charSequence, textModifier, textColor, 0L, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, screenShape, $this$item, 48, 0, 65016);
                    $this$item.endReplaceGroup();
                } else {
                    // The empty branch still has its own keyed group. Switching between the
                    // with-title and without-title cases therefore replaces one group with
                    // another.
                    $this$item.startReplaceGroup(-1352868054);
                    $this$item.endReplaceGroup();
                }
                $this$item.endReplaceGroup();
            } else {
                $this$item.startReplaceGroup(-1354576309);
                Modifier $this$Container = SizeKt.fillWidth(Modifier.Companion, 1.0f);
                Modifier $this$Column = CommonUtils.applyUniformPadding($this$Container, 16.0f);
                // The column stacks its children from the top and aligns them to the start.
                ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, AlignmentKt.Companion.horizontalStart, $this$item, 0);
                // The composer's long compound key hash is folded to an int before it is stored on
                // the node.
                int compositeKeyHash = Long.hashCode($this$item.getCompoundKeyHash());
                CompositionLocalMap localMap = $this$item.getCurrentLocalMap();
                Modifier $this$populateOverflowMenu = ComposedModifierKt.materializeModifier($this$item, $this$Column);
                ComposeNodes.COMPANION.getClass();
                ApplierMarker droidsSuck = ComposeNodes.Setters.factory;
                // If invalidApplier returns instead of throwing, throw null raises a
                // NullPointerException, so composition never goes on without an applier.
                if ($this$item.getApplier() == null) {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
                // While inserting, a new node is made from the factory; on recomposition the
                // existing node is reused. In both cases the setters below then bring the node up
                // to date.
                $this$item.startReusableNode();
                if ($this$item.getInserting()) {
                    $this$item.createNode(droidsSuck);
                } else {
                    $this$item.useNode();
                }
                // Measure policy, locals, key hash, apply hook and modifier are pushed in this
                // order, and each row node below repeats the same sequence.
                NodeUpdater.set($this$item, ComposeNodes.Setters.setMeasurePolicy, columnPolicy);
                NodeUpdater.set($this$item, ComposeNodes.Setters.setLocalMap, localMap);
                NodeUpdater.setHash($this$item, compositeKeyHash, ComposeNodes.Setters.setCompositeKeyHash);
                NodeUpdater.runUpdate($this$item, ComposeNodes.Setters.onApply);
                NodeUpdater.set($this$item, ComposeNodes.Setters.setModifier, $this$populateOverflowMenu);
                // One group wraps all row nodes, so a changing number of rows stays contained
                // inside it.
                $this$item.startReplaceGroup(1591058994);
                Iterable $this$chunked$iv = (Iterable) list;
                // Validates a chunk size of 2 and a step of 2 before chunking.
                ChunkChecks.checkSizeAndStep(2, 2);
                ArrayList rows;
                // A list that is not random access is chunked through an iterator. A random-access
                // list is sliced by index, which avoids the iterator machinery.
                if (!($this$chunked$iv instanceof RandomAccess) || !($this$chunked$iv instanceof List)) {
                    rows = new ArrayList();
                    Iterator source = $this$chunked$iv.iterator();
                    source.getClass();
                    Iterator chunks;
                    // An empty source yields no rows. Otherwise the windows of up to two items,
                    // advancing two at a time, are collected into rows.
                    if (!source.hasNext()) {
                        chunks = EmptyIterator.INSTANCE;
                    } else {
                        chunks = IteratorBuilders.iterator(new WindowedChunks(2, 2, source, false, null));
                    }
                    while (chunks.hasNext()) {
                        rows.add((List) chunks.next());
                    }
                } else {
                    List $this$windowed$wv1$iv$iv = (List) $this$chunked$iv;
                    int thisSize$iv$iv = $this$windowed$wv1$iv$iv.size();
                    // The row count is size / 2 rounded up, for example 5 items give 2 + 1 = 3
                    // rows and 4 items give 2.
                    int size$iv$iv = (thisSize$iv$iv / 2) + (thisSize$iv$iv % 2 == 0 ? 0 : 1);
                    ArrayList arrayList$iv$iv = new ArrayList(size$iv$iv);
                    int index$iv$iv = 0;
                    // The index >= 0 check also ends the loop if index += 2 overflows to a
                    // negative value.
                    while (index$iv$iv >= 0 && index$iv$iv < thisSize$iv$iv) {
                        // Each slice takes min(2, remaining items). With 5 items, the slice
                        // starting at index 4 holds only one element.
                        int coerceAtMost$iv$iv = thisSize$iv$iv - index$iv$iv;
                        if (2 <= coerceAtMost$iv$iv) {
                            coerceAtMost$iv$iv = 2;
                        }
                        ArrayList slide$iv = new ArrayList(coerceAtMost$iv$iv);
                        for (int index$iv$iv2 = 0; index$iv$iv2 < coerceAtMost$iv$iv; index$iv$iv2++) {
                            slide$iv.add($this$windowed$wv1$iv$iv.get(index$iv$iv2 + index$iv$iv));
                        }
                        arrayList$iv$iv.add(slide$iv);
                        index$iv$iv += 2;
                    }
                    rows = arrayList$iv$iv;
                }
                // Each pair becomes a full-width row node whose children are vertically centred.
                Iterator rowIterator = rows.iterator();
                while (rowIterator.hasNext()) {
                    List row = (List) rowIterator.next();
                    Modifier $this$TextContentTertiary = SizeKt.fillWidth(Modifier.Companion, 1.0f);
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, AlignmentKt.Companion.verticalCenter, $this$item, 0);
                    int compositeKeyHash2 = Long.hashCode($this$item.getCompoundKeyHash());
                    CompositionLocalMap localMap2 = $this$item.getCurrentLocalMap();
                    Modifier $this$Container2 = ComposedModifierKt.materializeModifier($this$item, $this$TextContentTertiary);
                    ComposeNodes.COMPANION.getClass();
                    ApplierMarker droidsSuck2 = ComposeNodes.Setters.factory;
                    if ($this$item.getApplier() == null) {
                        ComposeErrors.invalidApplier();
                        throw null;
                    }
                    $this$item.startReusableNode();
                    if ($this$item.getInserting()) {
                        $this$item.createNode(droidsSuck2);
                    } else {
                        $this$item.useNode();
                    }
                    NodeUpdater.set($this$item, ComposeNodes.Setters.setMeasurePolicy, rowPolicy);
                    NodeUpdater.set($this$item, ComposeNodes.Setters.setLocalMap, localMap2);
                    NodeUpdater.setHash($this$item, compositeKeyHash2, ComposeNodes.Setters.setCompositeKeyHash);
                    NodeUpdater.runUpdate($this$item, ComposeNodes.Setters.onApply);
                    NodeUpdater.set($this$item, ComposeNodes.Setters.setModifier, $this$Container2);
                    // Every row has one or two items, so the first tile is always drawn, weighted
                    // and padded by 4 on all sides.
                    ContentItem content = (ContentItem) row.get(0);
                    Modifier firstModifier = CommonUtils.applyUniformPadding(RowScopeModifiers.weighted(Modifier.Companion), 4.0f);
                    ItemTiles.itemTile(content, firstModifier, this.selectable, this.onItemClick, $this$item, 0);
                    // A one-item row, which can only be the last row when the count is odd, gets a
                    // spacer with the same weight in place of the second tile. The lone tile
                    // therefore keeps the same share of width as tiles in full rows instead of
                    // stretching.
                    if (row.size() == 2) {
                        $this$item.startReplaceGroup(1209676397);
                        ContentItem second = (ContentItem) row.get(1);
                        Modifier secondModifier = CommonUtils.applyUniformPadding(RowScopeModifiers.weighted(Modifier.Companion), 4.0f);
                        ItemTiles.itemTile(second, secondModifier, this.selectable, this.onItemClick, $this$item, 0);
                        $this$item.endReplaceGroup();
                    } else {
                        $this$item.startReplaceGroup(1210060673);
                        Modifier $this$section_header_logo_size = Modifier.Companion;
                        SpacerKt.spacer($this$item, RowScopeModifiers.weighted($this$section_header_logo_size));
                        $this$item.endReplaceGroup();
                    }
                    // Closes this row's node before the next row's node is opened.
                    $this$item.endNode();
                }
                // Closes the rows group, the column node and the outer replace group, in reverse
                // order of opening.
                $this$item.endReplaceGroup();
                $this$item.endNode();
                $this$item.endReplaceGroup();
            }
        } else {
            // Skipping leaves the previously composed output of this item in place.
            $this$item.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
