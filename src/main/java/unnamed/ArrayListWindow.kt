/*
 * Presents a slice of an ArrayList as a list, so window index i reads backing element offset + i.
 */
package unnamed

import java.util.ArrayList
import java.util.RandomAccess

class ArrayListWindow<E>(val backing: ArrayList<E>) :
    BaseList<E>(0), RandomAccess {
    var offset = 0
    var size = 0
    override fun elementCount(): Int = size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        if (index >= 0 && index < size) {
            return backing[offset + index]
        }
        // An index of 3 with size 3 fails the check above and is reported here.
        Exceptions.throwIndexOutOfBounds("index: $index, size: $size")
        return null as E
    }
}
