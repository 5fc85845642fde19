/*
 * A Compose content lambda that builds the layout for one text field from state objects and
 * modifiers captured at construction. On each composition it chains a height and line modifier, a
 * scroll modifier chosen by orientation, the caller's modifiers, a shape element and a snap
 * element, then lays out an inner content lambda inside that chain. The remembered provider is
 * rebuilt only when the layout state changes. Each pass records the current selection in the
 * scroll state, so the next pass can tell which edge moved.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class PagerContentLambda implements eg5 {
    public final FieldValue pageSpan;
    public final qf5 onPageChanged;
    public final lj8 firstModifier;
    public final SnapController snapBehavior;
    public final SettleListener onSettled;
    public final ScreenModifier screenModifier;
    public final ScreenShape modifierSpec;
    public final boolean reverseLayout;
    public final lj8 fourthModifier;
    public final lj8 secondModifier;
    public final ContentState contentState;
    public final lj8 thirdModifier;
    public final int rowCount;
    public final TextFieldLayoutState sheetState;
    public final int columnCount;
    public final OverscrollHandler overscroll;
    public final FieldScrollState pagerState;

    public PagerContentLambda(TextFieldLayoutState sheetState, ScreenShape modifierSpec, int rowCount, int columnCount, FieldScrollState pagerState, FieldValue pageSpan, ScreenModifier screenModifier, lj8 firstModifier, lj8 secondModifier, lj8 thirdModifier, lj8 fourthModifier, SnapController snapBehavior, ContentState contentState, boolean reverseLayout, qf5 onPageChanged, SettleListener onSettled, OverscrollHandler overscroll) {
        this.sheetState = sheetState;
        this.modifierSpec = modifierSpec;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.pagerState = pagerState;
        this.pageSpan = pageSpan;
        this.screenModifier = screenModifier;
        this.firstModifier = firstModifier;
        this.secondModifier = secondModifier;
        this.thirdModifier = thirdModifier;
        this.fourthModifier = fourthModifier;
        this.snapBehavior = snapBehavior;
        this.contentState = contentState;
        this.reverseLayout = reverseLayout;
        this.onPageChanged = onPageChanged;
        this.onSettled = onSettled;
        this.overscroll = overscroll;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // shouldExecute receives whether the low two bits of the changed mask differ from 2 (the
        // "nothing changed" pattern) and bit 0. When it returns false, the whole group is skipped
        // through skipToGroupEnd.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            TextFieldLayoutState layoutState = this.sheetState;
            float minHeight = ((FloatUtils) layoutState.minHeightState.getValue()).value;
            // The minimum height is read from the layout state's minHeightState on every pass, so
            // the modifier follows its current value.
            lj8 heightModifier = wlb.e(lj8.a.a, minHeight, Float.NaN);
            InspectorDefaults.Info noInspector = InspectorDefaults.NONE;
            int maxLines = this.columnCount;
            ScreenShape screenShape = this.modifierSpec;
            // rowCount and columnCount both go to LineHeightFactory; columnCount is also the
            // maxLines handed to the inner content.
            lj8 linesModifier = z82.a(heightModifier, noInspector, new LineHeightFactory(this.rowCount, maxLines, screenShape));
            boolean changed = composer.changed(layoutState);
            Object remembered = composer.rememberedValue();
            // Remember pattern: a new SwitchingInvoker is stored only on the first pass or when
            // the layout state differs from the last pass, so later passes reuse the same provider
            // instance.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SwitchingInvoker(layoutState, 0);
                composer.updateRememberedValue(remembered);
            }
            of5 layoutStateProvider = (of5) remembered;
            FieldScrollState scrollState = this.pagerState;
            ScrollAxis axis = (ScrollAxis) scrollState.orientationState.getValue();
            FieldValue value = this.pageSpan;
            long selection = value.selection;
            int noRange = SelectionRange.NONE;
            // Take the selection edge that changed since the last pass.
            int offset = (int) (selection >> 32);
            long previousSelection = scrollState.previousSelection;
            // The start is packed in the high 32 bits and the end in the low 32 bits. Example: the
            // previous selection was start 3, end 7, and the current one is start 3, end 9. The
            // start matches and the end differs, so the offset is 9. If neither edge moved,
            // SelectionRange.min gives the offset.
            if (offset == ((int) (previousSelection >> 32))) {
                offset = (int) (selection & 4294967295L);
                if (offset == ((int) (previousSelection & 4294967295L))) {
                    offset = SelectionRange.min(selection);
                }
            }
            // The selection is saved only after the old one has been read. Writing it first would
            // make both edges always match.
            scrollState.previousSelection = value.selection;
            DisplayText transformed = TextTransforms.apply(this.screenModifier, value.text);
            lj8 scrollModifier;
            // Only Vertical and Horizontal are handled; any other axis calls Unreachable.fail and
            // returns null.
            switch (axis) {
                case Vertical:
                    scrollModifier = new VerticalScrollElement(scrollState, offset, transformed, layoutStateProvider);
                    break;
                case Horizontal:
                    scrollModifier = new HorizontalScrollElement(scrollState, offset, transformed, layoutStateProvider);
                    break;
                default:
                    Unreachable.fail();
                    return null;
            }
            // Modifier order matters here. The line, scroll, first and second modifiers are
            // wrapped by the shape element; the third, fourth and snap modifiers are applied after
            // it. The inner lambda gets maxLines, the current value and the callbacks.
            Layouts.layout(z82.a(vp1.e(linesModifier).k(scrollModifier).k(this.firstModifier).k(this.secondModifier), noInspector, new ScreenShapeElement(screenShape)).k(this.thirdModifier).k(this.fourthModifier).k(new SnapElement(this.snapBehavior)),
                    ComposableLambdaFactory.create(1412697320, new InnerContentLambda(this.contentState, layoutState, this.reverseLayout, this.onPageChanged, value, this.onSettled, this.overscroll, maxLines), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return bzc.a;
    }
}
