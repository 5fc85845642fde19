/*
 * Describes a page layout as serializable data: size limits in dp that default to unbounded,
 * first-page flags, and a list of Area rectangles, with an optional landscape list that is null
 * when absent.
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * Defines how items are laid out on a page.
 */
@Serializable
data class PageTemplate(
    val id: Int,
    val name: String,
    val description: String,
    val types: List<String>,
    val minWidthDp: Int = 0,
    val minHeightDp: Int = 0,
    val maxWidthDp: Int = Int.MAX_VALUE,
    val maxHeightDp: Int = Int.MAX_VALUE,
    val maxFrequency: Float = 0f,
    val areas: List<Area>,
    val areasLandscape: List<Area>? = null,
    val allowedAsFirstPage: Boolean = false,
    val allowedAsFirstPageForPriorityOrdered: Boolean = false,
    val tweetList: Boolean = false,
    val allowOverlayLogo: Boolean = false
) {
    /**
     * Area is a plain class, not a data class, so two Areas with equal coordinates still compare
     * unequal.
     */
    @Serializable
    class Area(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float,
        val fullBleedPortrait: Boolean = false,
        val fullBleedLandscape: Boolean = false,
        val landscapeArea: Boolean = false
    )
}
