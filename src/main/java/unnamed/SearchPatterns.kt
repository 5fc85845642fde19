package unnamed

/** Shapes of search text that name something other than a section title. */
object SearchPatterns {
    /** A fediverse handle such as "@name@server.example". */
    val socialRegex = Regex("@?[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
}
