/*
 * Placement block for a vertically scrolling text layout. It computes the cursor rectangle from
 * the current text layout and passes that rectangle, the maximum height and the content height to
 * the scroller position. It then places the content shifted up by the scroller's offset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.geometry.Rect;

public final class LayoutPlacer implements Function1 {
    public final VerticalScrollLayout layout;
    public final Placeable placeable;
    public final int maxHeight;

    public LayoutPlacer(final VerticalScrollLayout layout, final Placeable placeable, final int maxHeight) {
        this.layout = layout;
        this.placeable = placeable;
        this.maxHeight = maxHeight;
    }

    @Override
    public final Object invoke(final Object o) {
        final Placeable.PlacementScope scope = (Placeable.PlacementScope)o;
        final int cursorOffset = this.layout.cursorOffset;
        final ScrollerPosition position = this.layout.scrollerPosition;
        final TransformedText text = this.layout.transformedText;
        final LayoutResultProxy proxy = this.layout.textLayoutResultProvider.invoke();
        LayoutResult result;
        // The text layout result may not exist yet. A null proxy passes a null result on to
        // getCursorRect rather than failing here.
        if (proxy != null) {
            result = proxy.value;
        }
        else {
            result = null;
        }
        final Placeable placeable = this.placeable;
        final Rect cursorRect = CursorRects.getCursorRect(scope, cursorOffset, text, result, false, placeable.width);
        final ScrollOrientation vertical = ScrollOrientation.Vertical;
        final int height = placeable.height;
        // The update runs before placement so that the offset read on the next line already
        // reflects this cursor.
        position.update(vertical, cursorRect, this.maxHeight, height);
        // The offset is negated and rounded to whole pixels, so an offset of 12.6 places the
        // content at y = -13.
        Placeable.PlacementScope.placeRelative(scope, placeable, 0, Math.round(-position.offsetState.getFloatValue()));
        return Unit.INSTANCE;
    }
}
