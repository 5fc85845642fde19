package unnamed

/**
 * A DrawRectHelper that can also be asked to refresh.
 */
interface RefreshableDrawHelper : DrawRectHelper {
    public fun refresh()
}
