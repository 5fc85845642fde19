/*
 * Hands its array, set and list straight to StringSetBase, adding nothing.
 */
package unnamed

class StringSetList(
	ss: Array<String>,
	set: Set<String>,
	list: ArrayList<String>
) : StringSetBase(ss, set, list)
