/*
 * Holds a growable list of entries, created with room for one element.
 */
package unnamed

public class EntryBuffer(source: EntrySource) {

    val entries: ArrayList<Any> = ArrayList<Any>(1)

}
