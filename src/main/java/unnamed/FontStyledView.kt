package unnamed

/** A text view that takes its typeface from the app's font weights. */
interface FontStyledView
