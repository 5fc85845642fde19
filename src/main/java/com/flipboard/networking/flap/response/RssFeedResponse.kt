/*
 * Carries the decoded source fields of an RSS feed and exposes them through the RemoteItemSource
 * properties it overrides.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.Serializable
import unnamed.RemoteItemSource

/**
 * All properties default to null, so any subset of these keys decodes.
 */
@Serializable
data class RssFeedResponse(
    override val remoteid: String? = null,
    override val feedType: String? = null,
    override val service: String? = null,
    override val title: String? = null,
    override val description: String? = null,
    override val image: Image? = null
) : RemoteItemSource
