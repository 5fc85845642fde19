package unnamed

/**
 * Holds the same strings as an array, a set and a list.
 */
open class StringSetBase(val array: Array<String>, val set: Set<String>, val list: ArrayList<String>)
