package unnamed

/** A header row whose content the holder reads from the bound section rather than from the row. */
interface ConfigurableRow
