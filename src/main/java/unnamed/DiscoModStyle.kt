/*
 * Discovery module layouts; DisplayStyles reports GRID as grid and anything else as carousel.
 */
package unnamed

enum class DiscoModStyle {
    CAROUSEL,
    GRID
}
