/*
 * Declares converting an offset and adding a duration counted in a unit.
 */
package unnamed

public interface ChronoOffsets {
    public fun convertOffset(from: Long): Long
    public fun addUnits(unit: Int, duration: Long): Long
}
