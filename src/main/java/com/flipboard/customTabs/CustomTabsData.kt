/*
 * Serializable description of an item opened in custom tabs; only itemId and navFrom lack
 * defaults.
 */
package com.flipboard.customTabs

import kotlinx.serialization.Serializable

@Serializable
class CustomTabsData(
    val sectionId: String? = null,
    val itemId: String,
    val navFrom: String,
    val positionInRoundUpCarousel: Int = -1,
    val isNavFromItemPromoted: Boolean = false,
)
