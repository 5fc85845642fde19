/*
 * Holds the keyword sets a caption style value may use, plus three colours (fill, stroke and
 * shadow) held as ints and fixed in the constructor.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.regex.Pattern;

public final class CaptionStyle
{
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * Immutable sets of the allowed keyword values.
     */
    public static final ImmutableSet<String> AUTO_NONE_VALUES = ImmutableSet.of("auto", "none");

    /**
     * ImmutableSet.contains matches exact strings, so a lookup of "DOT" or " dot" finds nothing;
     * callers must normalise case and trim first.
     */
    public static final ImmutableSet<String> SHAPE_VALUES = ImmutableSet.of("dot", "sesame",
            "circle");

    public static final ImmutableSet<String> FILL_VALUES = ImmutableSet.of("filled", "open");

    public static final ImmutableSet<String> POSITION_VALUES = ImmutableSet.of("after", "before",
            "outside");

    public final int fillColor;

    public final int strokeColor;

    public final int shadowColor;

    public CaptionStyle(int fillColor, int strokeColor, int shadowColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
    }

}
