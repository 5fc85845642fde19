/*
 * Names the two axes an oriented view can be laid out on.
 */
package flipboard.gui

/** Something laid out along one axis, such as a tooltip placed above/below or beside its anchor. */
interface OrientedView {
    enum class Orientation { VERTICAL, HORIZONTAL }
}
