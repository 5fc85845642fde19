package unnamed

/** A titled divider between groups of rows in the section switcher. */
class HeaderRow(val title: String?) : BaseModel()
