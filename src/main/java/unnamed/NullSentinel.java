/*
 * Empty Sentinel2 implementation; Sentinel2.INSTANCE holds a shared instance of it.
 */
package unnamed;

public final class NullSentinel implements Sentinel2 {
}
