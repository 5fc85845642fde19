/*
 * Validates a serialized board payload and builds a BoardInfo from it, returning null at the first
 * failed check. The checks run in order: feedType, feedSource() from RemoteItemSource, boardId,
 * version, then ranking. Most failures log at debug level when Logger.main is enabled. Subsections
 * and the filter are lenient. Bad subsections are dropped, and a bad filter becomes null without
 * rejecting the board.
 */
package com.flipboard.networking.flap.response

import android.util.Log
import kotlinx.serialization.Serializable
import flipboard.model.BoardRanking
import unnamed.BoardInfo
import unnamed.BoardSubsection
import unnamed.FeedType
import unnamed.Logger
import unnamed.RemoteItemSource
import unnamed.nullIfBlank

@Serializable
data class BoardInfoResponse(
    override val remoteid: String? = null,
    override val feedType: String? = null,
    override val service: String? = null,
    override val title: String? = null,
    override val description: String? = null,
    override val image: Image? = null,
    val boardId: String? = null,
    val version: Int? = null,
    val ranking: String? = null,
    val subsections: List<BoardSubsectionInfoResponse> = emptyList(),
    val filter: BoardFilterResponse? = null
) : RemoteItemSource {
    fun toBoard(): BoardInfo? {
        // check base info
        if (feedType != "board")
            // The comparison is exact, so "Board" or a null feedType is rejected.
            return null.also {
                // The exception is never thrown. It only attaches a stack trace to the debug log.
                val error = IllegalArgumentException()
                if (Logger.main.enabled) {
                    Log.d(Logger.main.tag, "incorrect feedType: $feedType", error)
                }
            }
        // A null feed source aborts the build, and no log is written at this point.
        val feedSource = feedSource() ?: return null

        // check board id
        val boardId = boardId?.nullIfBlank() ?: return null.also {
            val error = IllegalArgumentException()
            if (Logger.main.enabled) {
                Log.d(Logger.main.tag, "boardId is blank", error)
            }
        }

        // check version
        val version = version ?: return null.also {
            val error = IllegalArgumentException()
            if (Logger.main.enabled) {
                Log.d(Logger.main.tag, "version is null", error)
            }
        }

        // check ranking; a missing or blank ranking falls back to personalized
        val ranking = this.ranking.let { value ->
            if (value != null && !value.isBlank()) {
                // Unlike linkType and filter names, ranking is matched case-insensitively. For
                // example, "personalized" uppercases to "PERSONALIZED" and matches, while an
                // unknown value gives null and is rejected below.
                BoardRanking.entries.firstOrNull { it.name == value.uppercase() }
            } else {
                BoardRanking.PERSONALIZED
            }
        }
        if (ranking == null) {
            val error = IllegalArgumentException()
            if (Logger.main.enabled) {
                Log.d(Logger.main.tag, "invalid ranking: ${this.ranking}", error)
            }
            return null
        }

        // generate board
        return BoardInfo(
            core = feedSource,
            boardId = boardId,
            version = version,
            ranking = ranking,
            subsections = subsections.mapNotNullTo(ArrayList()) { subsection ->
                val linkType = subsection.linkType
                // A subsection without a feed source is skipped silently. Its linkType must match
                // a FeedType name exactly.
                subsection.feedSource()?.let { source ->
                    val type = linkType?.takeUnless { it.isBlank() }?.let { value ->
                        FeedType.entries.firstOrNull { it.name == value }
                    }
                    if (type == null) {
                        val error = IllegalArgumentException()
                        if (Logger.main.enabled) {
                            Log.d(Logger.main.tag, "invalid linkType: $linkType", error)
                        }
                    }
                    // An invalid linkType drops only this subsection, after logging, and the board
                    // is still built.
                    type?.let { BoardSubsection(source, it) }
                }
            },
            filter = filter?.toFilter()
        )
    }
}
