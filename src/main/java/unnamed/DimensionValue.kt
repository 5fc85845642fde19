package unnamed

/** A dimension read as a float; [SectionMapper] truncates it to whole pixels. */
class DimensionValue(@JvmField val value: Float)
