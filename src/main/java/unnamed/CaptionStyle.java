package unnamed;

import java.util.regex.Pattern;

public final class CaptionStyle
{
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * First argument is the element count of the immutable set that follows.
     */
    public static final com.google.common.collect.q<String> AUTO_NONE_VALUES = com.google.common.collect.q.k(2, "auto", "none");

    public static final com.google.common.collect.q<String> SHAPE_VALUES = com.google.common.collect.q.k(3, "dot", "sesame",
            "circle");

    public static final com.google.common.collect.q<String> FILL_VALUES = com.google.common.collect.q.k(2, "filled", "open");

    public static final com.google.common.collect.q<String> POSITION_VALUES = com.google.common.collect.q.k(3, "after", "before",
            "outside");

    /**
     * Colors are stored as packed ints.
     */
    public final int fillColor;

    public final int strokeColor;

    public final int shadowColor;

    public CaptionStyle(int fillColor, int strokeColor, int shadowColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
    }

}
