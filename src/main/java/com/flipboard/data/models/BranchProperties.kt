/*
 * Holds optional properties decoded by kotlinx.serialization; @SerialName binds each field to its
 * JSON key, including the $, + and ~ prefixed ones, and absent keys fall back to null or false.
 */
package com.flipboard.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing from_user_id is derived from fromUser, so "flipboard/user%2F42" gives "42".
 */
@Serializable
class BranchProperties(
    @SerialName("remote_id") val remoteId: String? = null,
    @SerialName("section_title") val sectionTitle: String? = null,
    @SerialName("from_user") val fromUser: String? = null,
    @SerialName("from_user_id") val fromUserId: String? = fromUser?.replace("flipboard/user%2F", ""),
    @SerialName("from_user_name") val fromUserName: String? = null,
    @SerialName("from_user_image") val fromUserImage: String? = null,
    @SerialName("\$desktop_url") val desktopUrl: String? = null,
    @SerialName("+clicked_branch_link") val clickedBranchLink: Boolean = false,
    @SerialName("~referring_link") val referringLink: String? = null,
    @SerialName("section_image") val sectionImage: String? = null,
)
