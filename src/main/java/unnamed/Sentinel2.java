/*
 * Interface with no methods whose INSTANCE constant holds a NullSentinel created when the
 * interface is initialized.
 */
package unnamed;

public interface Sentinel2 {
   NullSentinel INSTANCE = new NullSentinel();
}
