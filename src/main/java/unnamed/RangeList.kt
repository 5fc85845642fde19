/*
 * The outer class has no members; Range just holds one nullable item.
 */
package unnamed

/**
 * A list of ranges, each carrying one item.
 */
class RangeList {
    class Range(@JvmField val item: Any?)
}
