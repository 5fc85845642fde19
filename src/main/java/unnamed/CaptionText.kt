package unnamed

/** The caption typed for a flip, as the magazine picker's caption editor shows it. */
class CaptionText(val text: String)
