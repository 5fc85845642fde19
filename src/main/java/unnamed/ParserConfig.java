/*
 * Holds three flags, strict, validating and relaxed, as public mutable fields of Builder, each
 * defaulting to false.
 */
package unnamed;

/** Parsing options that a builder lambda sets before the parser is made. */
public final class ParserConfig {
    public static final class Builder {
        public boolean strict;
        public boolean validating;
        public boolean relaxed;
    }
}
