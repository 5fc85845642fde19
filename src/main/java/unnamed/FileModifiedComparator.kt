/*
 * Orders files newest first by last-modified time; passing a null file throws
 * NullPointerException.
 */
package unnamed

import java.io.File
import java.util.Comparator

class FileModifiedComparator<T> : Comparator<File?> {
    override fun compare(o1: File?, o2: File?): Int {
        return compareValues(o2!!.lastModified(), o1!!.lastModified())
    }
}
