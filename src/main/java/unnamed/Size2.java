package unnamed;

/**
 * Mutable width and height pair; both default to zero.
 */
public final class Size2 {
    public int width;
    public int height;
}
