/*
 * Abstract base for byte writers that each hold a reference to an optional parent sink, with a
 * shared empty span constant.
 */
package unnamed;

public abstract class ByteSink {
  public static final ByteSpan EMPTY = new ByteSpan(null, 0, 0);

  public final ByteSink parent;

  public ByteSink(ByteSink parent) {
    this.parent = parent;
  }

  public abstract void write(ByteOutput out, byte[] bytes);
}
