/*
 * One callback for objects that refresh themselves on demand.
 */
package unnamed

/**
 * Something that can be told to update itself.
 */
interface Controller {
    fun update()
}
