/*
 * Board-list events: a new position, or a section with its selection flag.
 */
package flipboard.gui.board

import flipboard.service.Section

abstract class BoardListEvent {
    class PositionUpdate(val position: Int) : BoardListEvent()
    class SectionUpdate(val section: Section, val isSelected: Boolean) : BoardListEvent()
}
