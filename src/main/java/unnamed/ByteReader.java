/*
 * Declares a reader that fills a buffer slice, given by offset and size, and returns an int.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int size);
}
