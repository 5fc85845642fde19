/*
 * A namespace object whose nested Item holds a single integer score.
 */
package unnamed

object Ranked {
    class Item(val score: Int)
}
