/*
 * Plain public fields with no checks, so negative values are kept unchanged.
 */
package unnamed;

/**
 * Mutable width and height pair; both default to zero.
 */
public final class MutableSize {
    public int width;
    public int height;
}
