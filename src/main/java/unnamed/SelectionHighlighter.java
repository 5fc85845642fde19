/*
 * Builds the selection outline between two offsets of a laid-out paragraph and appends it to a
 * target path. The outline is shifted down by the top padding and by the layout's y offset.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Path;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.text.Paragraph;

public final class SelectionHighlighter
implements Function1 {
    public final PathWrapper target;
    public final int startIndex;
    public final int endIndex;

    public SelectionHighlighter(PathWrapper pathWrapper, int n, int n2) {
        this.target = pathWrapper;
        this.startIndex = n;
        this.endIndex = n2;
    }

    @Override
    public final Object invoke(Object object) {
        LayoutResult layoutResult = (LayoutResult)object;
        Paragraph paragraph = layoutResult.paragraph;
        // Both indices go through mapOffset before the range check.
        int n = layoutResult.mapOffset(this.startIndex);
        int n2 = layoutResult.mapOffset(this.endIndex);
        CharSequence text = paragraph.text;
        // Mapped offsets must satisfy 0 <= start <= end <= text length; for example, start 5 with
        // end 3 throws.
        if (n < 0 || n > n2 || n2 > text.length()) {
            ThrowHelpersKt.throwIllegalArgumentException(StringBuilders.of("start(", n, ") or end(", n2, ") is out of range [0..").append(text.length()).append("], or start > end!").toString());
        }
        Path path = new Path();
        LayoutHolder layoutHolder = paragraph.layoutHolder;
        layoutHolder.layout.getSelectionPath(n, n2, path);
        int topPadding = layoutHolder.topPadding;
        // The padding shift is skipped when the padding is zero or the selection path is empty.
        if (topPadding != 0 && !path.isEmpty()) {
            path.offset(0.0f, (float)topPadding);
        }
        PathWrapper pathWrapper = new PathWrapper(path);
        float f = layoutResult.yOffset;
        // Packs x = 0 into the high 32 bits and y into the low 32 bits as raw float bits, so the
        // translation is purely vertical.
        pathWrapper.translate((long)Float.floatToRawIntBits(0.0f) << 32 | (long)Float.floatToRawIntBits(f) & 0xFFFFFFFFL);
        PathOps.append(this.target, pathWrapper);
        return Unit.INSTANCE;
    }
}
