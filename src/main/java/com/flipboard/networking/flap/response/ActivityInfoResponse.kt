/*
 * Converts a serialized activity record, with every field optional, into typed activity objects.
 * toActivity parses the type and sends each supported kind to toValidActivity, which checks the
 * fields shared by all kinds. Comments also need an id and text, and their nested referrers are
 * converted recursively. Any failed check logs an error and returns null rather than throwing.
 */
package com.flipboard.networking.flap.response

import flipboard.gui.section.SocialNetwork
import kotlinx.serialization.Serializable
import unnamed.ActivityInfoCore
import unnamed.ApiUtils.toValidSectionLink
import unnamed.ImageConverter
import unnamed.ActivityInfo
import unnamed.ActivityType
import unnamed.CommentActivityInfo
import unnamed.Logger
import unnamed.LikeActivityInfo
import unnamed.ShareActivityInfo
import unnamed.nullIfBlank
import unnamed.tryEnum

@Serializable
data class ActivityInfoResponse(
    val id: String? = null,
    val type: String? = null,
    val service: String? = null,
    val userid: String? = null,
    val authorUsername: String? = null,
    val authorDisplayName: String? = null,
    val authorDescription: String? = null,
    val authorImage: Image? = null,
    val apEnabled: Boolean = false,
    val text: String? = null,
    val sectionLinks: List<SectionLink>? = null,
    val commentCount: Int = 0,
    val referredByItems: List<ActivityInfoResponse>? = null,
    val dateCreated: Long? = null,
    val hidden: Boolean = false,
    val canDelete: Boolean = false,
) {
    fun toActivity(): ActivityInfo? {
        // An unparseable type is logged here and then falls to the else branch, so the result is
        // null.
        return when (tryEnum<ActivityType>(type).also { if (it == null) Logger.main.error("invalid type: $type") }) {
            ActivityType.like -> {
                // Null if the type or service is invalid; the type is parsed a second time inside
                // toValidActivity.
                val like = toValidActivity() ?: return null

                LikeActivityInfo(like)
            }

            ActivityType.comment -> {
                val comment = toValidActivity() ?: return null

                CommentActivityInfo(comment,
                    id = id?.nullIfBlank() ?: return null.also {
                        Logger.main.error("id is blank")
                    },
                    text = text?.nullIfBlank() ?: return null.also {
                        Logger.main.error("text is blank")
                    },
                    canDelete = canDelete,
                    hidden = hidden,
                    commentCount = commentCount,
                    referredBy = referredByItems?.mapNotNull { it.toActivity() }
                        ?.filterIsInstance<CommentActivityInfo>() ?: listOf(),
                )
            }

            ActivityType.share -> {
                val share = toValidActivity() ?: return null

                ShareActivityInfo(share)
            }

            else -> null
        }
    }

    /**
     * Only type and service are required; the other fields pass through as they are or are
     * cleaned.
     */
    fun toValidActivity(): ActivityInfoCore? {
        return ActivityInfoCore(type = tryEnum<ActivityType>(type) ?: return null.also {
            Logger.main.error("invalid type: $type")
        },
            service = service?.let { SocialNetwork.fromService(it) } ?: return null.also {
                Logger.main.error("invalid service: $service")
            },
            userId = userid,
            authorUsername = authorUsername,
            authorDisplayName = authorDisplayName,
            authorDescription = authorDescription,
            authorImage = authorImage?.let(ImageConverter::toValidImage),
            apEnabled = apEnabled,
            sectionLinks = sectionLinks?.mapNotNull { it.toValidSectionLink() },
            dateCreated = dateCreated?.takeIf { it > 0 },
        )
    }
}
