package unnamed

/** One item of a [SectionGroup], kept with the group it came from. */
class SectionEntry(val group: SectionGroup, val item: SectionItem)
