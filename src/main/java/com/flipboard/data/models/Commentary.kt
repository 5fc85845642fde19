/*
 * Holds one commentary entry for kotlinx serialization; every constructor field defaults to null,
 * so absent keys decode to null, and referredByItems nests further entries.
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Commentary (
    val id: String? = null,
    val type: String? = null,
    val service: String? = null,
    val text: String? = null,
    val dateCreated: Long? = null,
    val authorDisplayName: String? = null,
    val authorUsername: String? = null,
    val authorDescription: String? = null,
    val authorImage: ValidImage? = null,
    val numChildComments: Int? = null,
    val referredByItems: List<Commentary>? = null,
    val userId: String? = null,
    val sectionLinks: List<ValidSectionLink>? = null,
    val sourceURL: String? = null,
    val isHidden: Boolean? = null,
    val canDelete: Boolean? = null
) {
    // Declared outside the constructor, so not part of equals, hashCode or toString
    var threadId: String? = null
    var parentCommentId: String? = null
    /**
     * Uses data-class equality, so entries with identical constructor fields collapse to one
     * element.
     */
    val ancestors: LinkedHashSet<Commentary> = linkedSetOf<Commentary>()
    /**
     * A repeated key replaces its value but keeps its first insertion position.
     */
    val actors: LinkedHashMap<String, Mention> = linkedMapOf()
}
