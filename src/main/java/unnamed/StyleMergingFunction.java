/*
 * Computes the text style for one link range from the current interaction flags and adds it to the
 * scope's builder as a StyleEntry. Styles stack in a fixed order, each merged on top of the result
 * so far: default, then focused, then hovered, then pressed. A state whose flag is clear
 * contributes nothing.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.jvm.functions.Function1;

public final class StyleMergingFunction implements Function1 {
    public final AnnotatedString.Range range;
    public final LinkStyleHolder styleHolder;

    public StyleMergingFunction(ContentRendererAlt contentRenderer, AnnotatedString.Range range, LinkStyleHolder styleHolder) {
        this.range = range;
        this.styleHolder = styleHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Flags are read from the holder's interactionState on every call: bit 1 selects the
        // focused style, bit 2 the hovered style and bit 4 the pressed style.
        InteractionState state = this.styleHolder.interactionState;
        StyleScope scope = (StyleScope) obj;
        AnnotatedString.Range range = this.range;
        StyledLink link = (StyledLink) range.item;
        LinkStyles styles = link.getStyles();
        TextStyleSpec pressedStyle = null;
        TextStyleSpec defaultStyle;
        if (styles != null) {
            defaultStyle = styles.defaultStyle;
        } else {
            defaultStyle = null;
        }
        // each active state flag adds its style on top of the previous ones
        LinkStyles focusedStyles;
        TextStyleSpec focusedStyle;
        if ((state.getFlags() & 1) != 0 && (focusedStyles = link.getStyles()) != null) {
            focusedStyle = focusedStyles.focusedStyle;
        } else {
            focusedStyle = null;
        }
        // Without a default style the focused style stands alone and may be null.
        if (defaultStyle != null) {
            focusedStyle = defaultStyle.merge(focusedStyle);
        }
        LinkStyles hoveredStyles;
        TextStyleSpec hoveredStyle;
        if ((state.getFlags() & 2) != 0 && (hoveredStyles = link.getStyles()) != null) {
            hoveredStyle = hoveredStyles.hoveredStyle;
        } else {
            hoveredStyle = null;
        }
        if (focusedStyle != null) {
            hoveredStyle = focusedStyle.merge(hoveredStyle);
        }
        if ((state.getFlags() & 4) != 0) {
            LinkStyles pressedStyles = link.getStyles();
            if (pressedStyles != null) {
                pressedStyle = pressedStyles.pressedStyle;
            }
        }
        // Example: flags 5 merges default, then focused, then pressed, and skips hovered. When the
        // link has no styles at all, the entry carries a null style.
        TextStyleSpec mergedStyle = hoveredStyle != null ? hoveredStyle.merge(pressedStyle) : pressedStyle;
        scope.getClass();
        SpanKey spanKey = new SpanKey();
        // Each call adds an entry with a fresh SpanKey and stores the builder's returned value
        // back into scope.result.
        scope.result = scope.builder.add(new StyleEntry(spanKey, range, mergedStyle));
        return Unit.INSTANCE;
    }
}
