/*
 * Immutable pair of a name and a count, as a CountBase subtype.
 */
package unnamed

class NamedCount(@JvmField val name: String, @JvmField val count: Int) : Counts.CountBase()
