package unnamed

/** Keeps only strings that are not blank. */
object NonBlankFilter : ItemFilter<String> {
    /**
     * Empty and whitespace-only titles are dropped.
     */
    override fun test(t: String): Boolean = !t.isBlank()
}
