package unnamed

/** The title a section the user has personalized shows in the table of contents. */
fun formatPersonalizedTitle(title: String): String = "My $title"
