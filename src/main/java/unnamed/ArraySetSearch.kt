/*
 * Finds a key's slot in a hash array set by binary-searching the sorted hash array. Because
 * several elements can share a hash, it then scans the run of equal hashes on both sides of the
 * hit for an equal element.
 */
package unnamed

/**
 * Slot of [key] in [set], or the inverted insertion point when absent. Equal hashes sit side by
 * side, so the search walks both ways from the slot the binary search found.
 */
fun findIndex(set: HashArraySet<*>, key: Any?, hash: Int): Int {
    val n = set.count
    if (n == 0) return -1
    val index = EmptyArrays.binarySearch(set.hashes, n, hash)
    // A negative index means the hash is absent, and the binary search's inverted insertion point
    // is returned as it is.
    if (index < 0 || key == set.elements[index]) return index
    var end = index + 1
    while (end < n && set.hashes[end] == hash) {
        if (key == set.elements[end]) return end
        end++
    }
    var i = index - 1
    while (i >= 0 && set.hashes[i] == hash) {
        if (key == set.elements[i]) return i
        i--
    }
    // Just past the equal-hash run, inverted, so an absent key with a present hash is inserted
    // after its run.
    return end.inv()
}
