/*
 * An empty class with no state or members; instances carry identity only.
 */
package unnamed

class RangeItem
