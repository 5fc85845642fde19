/*
 * Lists commentary kinds, each carrying its lowercase string form in type.
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

@Serializable
enum class CommentaryType(val type: String) {
    COMMENT("comment"),
    FACEPILE("facepile"),
    LIKE("like"),
    SHARE("share");
}
