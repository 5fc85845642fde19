/*
 * Contract for objects that supply a title, a subtitle and a description string.
 */
package unnamed

interface LabelProvider {
    fun getTitle(): String
    fun getSubtitle(): String
    fun getDescription(): String
}
