/*
 * Screen modifier that uses its input text only for a null check. It builds styled link text from
 * the stored parser, shape, offsets and color value instead, and pairs that text with an identity
 * offset map.
 */
package unnamed;

import java.util.List;
import androidx.compose.ui.text.AnnotatedString;

public final class StyledTextFactory implements ScreenModifier {
    public final long endOffset;
    public final ScreenShape fontFamily;
    public final long maxLines;
    public final long startOffset;
    public final ValidSectionLinkParser text;

    public StyledTextFactory(ValidSectionLinkParser text, ScreenShape fontFamily, long j, long j2, long j3) {
        this.text = text;
        this.fontFamily = fontFamily;
        this.startOffset = j;
        this.endOffset = j2;
        this.maxLines = j3;
    }

    @Override // unnamed.ScreenModifier
    public final TransformedOutput transform(AnnotatedString input) {
        input.getClass();
        List<AnnotatedString.Range<String>> annotatedStrings = LinkTextBuilder.collectRanges(this.text);
        // The maxLines value is wrapped here as the color argument, not used as a line count.
        ColorLongs colorsForAudience = new ColorLongs(this.maxLines);
        // With the identity map, each offset in the output corresponds to the same offset in the
        // input.
        return new TransformedOutput(
                LinkTextBuilder.build(annotatedStrings, this.fontFamily, this.startOffset, this.endOffset, colorsForAudience),
                OffsetMap.Companion.IDENTITY);
    }
}
