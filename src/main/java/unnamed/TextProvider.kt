/*
 * Interface supplying a title, a subtitle and a label as strings.
 */
package unnamed

interface TextProvider {
    fun getTitle(): String
    fun getSubtitle(): String
    fun getLabel(): String
}
