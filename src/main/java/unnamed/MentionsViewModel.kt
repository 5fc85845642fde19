/*
 * Holds a text field where users type @-mentions: a ValidSectionLinkParser session keeps the text,
 * tracked query, cursor and placed mentions, and textState and sessionState publish them.
 * updateMentionInput rejects edits that break a placed mention, otherwise updates the query and
 * shifts mentions, then starts a search feeding updateChannel. insertMention replaces the tracked
 * query with a chosen mention.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.flipboard.data.models.Mention
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class MentionsViewModel(val repository: MentionsRepository) : ViewModel() {
    /**
     * True when the session came from the "activity" source; passed to every repository search.
     */
    var activityMode = false
    val textState = mutableStateOf(TextFieldValue())
    /**
     * Suggestions for the current query; emptied when there is no query, on reset and on
     * insertion.
     */
    val updateChannel = MutableStateFlow(emptyList<Mention>())

    var session: ValidSectionLinkParser = ValidSectionLinkParser(0)
    val sessionState = mutableStateOf(session)

    val autoComplete = true

    /**
     * Cancelled before each new search, so at most one runs.
     */
    private var searchJob: Job? = null

    fun reset() {
        searchJob?.cancel()
        session = ValidSectionLinkParser(0)
        updateChannel.value = emptyList()
        textState.value = TextFieldValue()
        sessionState.value = session
    }

    /**
     * Adopts the session and puts the cursor after its text, e.g. 12 characters give selection
     * 12..12.
     */
    fun startSession(source: String, session: ValidSectionLinkParser) {
        activityMode = source == "activity"

        this.session = session
        this.sessionState.value = session

        val text = this.session.text
        val length = text.length
        textState.value = TextFieldValue(
            text = text,
            selection = TextRange(length, length)
        )
    }

    fun updateMentionInput(input: TextFieldValue, mentions: Collection<Mention>?) {
        val selection = input.selection
        val current = session
        val newValue = input.text
        val begin = selection.start
        val end = selection.end

        // Mentions whose text no longer matches after the edit
        val brokenPositions = ArrayList<Int>()
        // delta comes from the session's textDelta and moves only mentions after begin.
        val delta = current.textDelta(begin, end, newValue)
        val spans = current.mentions
        // Ascending order makes the first broken entry the earliest broken mention.
        for (position in spans.keys.sortedWith(naturalOrder())) {
            val shifted = if (position > begin) {
                ValidSectionLinkParser.clampIndex(position + delta, current.text)
            } else {
                position
            }
            val mention = spans[position]
            if (mention != null) {
                val mentionText = mention.usernameDisplay
                val mentionEnd = mentionText.length + shifted
                val start = ValidSectionLinkParser.clampIndex(shifted, newValue)
                // A mention survives only if its usernameDisplay still sits at the shifted place;
                // e.g. begin 4 and delta 2 check a mention at 10 at 12.
                if (mentionText != newValue.substring(start, max(start, ValidSectionLinkParser.clampIndex(mentionEnd, newValue)))) {
                    brokenPositions.add(position)
                }
            }
        }
        current.removeMentions(brokenPositions.toList())

        var cursor = brokenPositions.firstOrNull() ?: -1

        // A broken mention drops the edit: the field is rebuilt from session text, which never
        // took input.text, with the cursor at the first broken mention, or 0 past the end.
        if (cursor > -1) {
            val composition = textState.value.composition
            if (cursor > session.text.length) {
                cursor = 0
            }
            textState.value = TextFieldValue(session.text, TextRange(cursor, cursor), composition)
            sessionState.value = session
        } else {
            val state = session
            val text = input.text
            // One character before the edit is included so a just-typed '@' is caught: typing '@'
            // after "hi " gives end 4, from 3.
            val from = if (begin > 0) begin - 1 else 0
            if (text != state.text) {
                run tracking@{
                    if (autoComplete) {
                        val lastCursor = state.cursor
                        if (text != state.text) {
                            if (!state.tracking) {
                                // Start tracking when exactly one '@' was typed
                                val typed = text.substring(from, end)
                                val atIndex = typed.indexOfFirst { it == '@' }
                                if (atIndex >= 0) {
                                    if (typed.count { it == '@' } == 1) {
                                        state.tracking = true
                                        // The query keeps at most 20 characters from the '@';
                                        // queryStart is absolute.
                                        state.query = typed.substring(atIndex, min(typed.length, atIndex + 20))
                                        state.queryStart = atIndex + from
                                    }
                                }
                            } else {
                                // lastCursor is the cursor after the previous edit; shift is how
                                // far the cursor moved since.
                                val edited = from..(lastCursor - 1).coerceAtLeast(from)
                                val queryRange = (state.queryStart + 1)..(state.query.length + state.queryStart)
                                val shift = end - lastCursor
                                val queryStart = state.queryStart
                                // An edit before the query only moves it when '@' sits at the
                                // shifted place. return@tracking leaves just the run block, so
                                // text and mentions are still updated below.
                                if (edited.last <= queryStart) {
                                    val at = text.getOrNull(queryStart + shift)
                                    if (at != null && at == '@') {
                                        state.queryStart += shift
                                        return@tracking
                                    }
                                }
                                // E.g. query "@bo" at 3, lastCursor 6, typing 'b' gives end 7,
                                // queryEnd 3+7-6=4, query text[3,7).
                                if (from in queryRange) {
                                    val queryEnd = state.query.length + end - min(lastCursor, state.query.length + state.queryStart)
                                    state.query = text.substring(state.queryStart, queryEnd + state.queryStart)
                                } else if (state.queryStart in edited) {
                                    val typed = text.substring(from, end)
                                    if (typed.count { it == '@' } == 1) {
                                        val atIndex = typed.indexOfFirst { it == '@' }
                                        val offset = atIndex - (state.queryStart - from)
                                        val queryLength = state.query.length + end - lastCursor - offset
                                        val newStart = state.queryStart + offset
                                        state.queryStart = newStart
                                        val start = ValidSectionLinkParser.clampIndex(newStart, text)
                                        state.query = text.substring(start, max(start, ValidSectionLinkParser.clampIndex(queryLength + newStart, text)))
                                    } else {
                                        state.tracking = false
                                        state.query = ""
                                        state.queryStart = -1
                                        state.cursor = 0
                                    }
                                }
                            }
                        }
                    }
                }
                // Called while state.text still holds the previous text.
                val change = state.textDelta(begin, end, text)
                state.text = text
                state.shiftMentions(from, change)
            }
            state.cursor = end
            textState.value = input
            sessionState.value = session
        }

        searchJob?.cancel()
        // Runs after every edit, rejected ones too.
        searchJob = viewModelScope.launch {
            val hasQuery = session.hasQuery()
            val channel = updateChannel
            if (!hasQuery) {
                channel.value = emptyList()
                return@launch
            }
            // Keyed by username: supplied mentions go in first, repository results only for new
            // usernames, so local matches lead.
            val results = LinkedHashMap<String, Mention>()
            val query = session.query.removePrefix("@")
            if (mentions != null) {
                for (mention in mentions) {
                    // A blank query keeps every supplied mention; otherwise username or display
                    // name must contain it, ignoring case.
                    if (!query.isBlank() &&
                        !mention.username.contains(query, true) &&
                        !mention.userDisplayName.contains(query, true)
                    ) {
                        continue
                    }
                    results.put(mention.username, mention)
                }
            }
            for (mention in repository.search(query, activityMode)) {
                results.putIfAbsent(mention.username, mention)
            }
            // A search cancelled by a newer edit stops here and publishes nothing.
            ensureActive()
            channel.value = results.values.toList()
        }
    }

    /**
     * With atStart the mention goes at index 0, unless mentions[0] already equals it, when only
     * the cursor moves past it.
     */
    fun insertMention(mention: Mention, atStart: Boolean) {
        searchJob?.cancel()
        updateChannel.value = emptyList()

        val current = session
        // Edits the session under its lock; the block yields the new cursor.
        val end = synchronized(current) {
            if (atStart) {
                if (mention == current.mentions[0]) {
                    return@synchronized mention.usernameDisplay.length
                }
                current.queryStart = 0
                current.query = ""
            }

            current.insertedMentions.add(mention)
            val inserted = mention.usernameDisplay + " "
            val text = current.text
            val start = current.queryStart
            // E.g. "hi @bo" with query "@bo" at 3 and "@bob" gives "hi @bob ", length 8, shifting
            // later mentions by 8-3-3=2.
            current.text = text.replaceRange(start, current.query.length + start, inserted)
            val length = ValidSectionLinkParser.clampIndex(current.queryStart + inserted.length, current.text)
            current.mentions[current.queryStart] = mention
            val shift = ValidSectionLinkParser.clampIndex(length - current.queryStart - current.query.length, current.text)
            current.shiftMentions(current.queryStart, shift)

            current.tracking = false
            current.query = ""
            current.queryStart = -1
            current.cursor = 0
            length
        }

        val composition = textState.value.composition
        textState.value = TextFieldValue(session.text, TextRange(end, end), composition)

        sessionState.value = session
    }
}
