/*
 * Holds one decoded feed item with author details, comment count, section links and flags, and may
 * nest further items through referredByItems.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so keys absent from the payload decode as null, zero or false.
 */
@Serializable
data class Item(
    val id: String? = null,
    val type: String? = null,
    val service: String? = null,
    val text: String? = null,
    val dateCreated: Long = 0L,
    val authorDisplayName: String? = null,
    val authorUsername: String? = null,
    val authorDescription: String? = null,
    val authorImage: Image? = null,
    val commentCount: Int = 0,
    val referredByItems: List<Item>? = null,
    val userid: String? = null,
    val sectionLinks: List<SectionLink>? = null,
    val sourceURL: String? = null,
    val hidden: Boolean = false,
    val canDelete: Boolean = false
)
