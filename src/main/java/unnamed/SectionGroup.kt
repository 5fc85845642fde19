package unnamed

/** Section items shown together as one group. */
class SectionGroup(val items: List<SectionItem>)
