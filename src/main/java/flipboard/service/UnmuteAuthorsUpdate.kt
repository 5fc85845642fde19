package flipboard.service

import flipboard.model.UserState

/** Takes [authors] off the user's muted list; tells the update queue whether anything changed. */
class UnmuteAuthorsUpdate(private val owner: Account2, private val authors: List<UserState.MutedAuthor>) : Account2.BooleanTask {
    override fun run(): Boolean = owner.userState?.unmuteAuthors(authors) == true
}
