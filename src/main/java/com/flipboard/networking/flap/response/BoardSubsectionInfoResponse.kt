/*
 * Decodes one board subsection into a RemoteItemSource; every property defaults to null, so any
 * key absent from the payload leaves that property null rather than failing decoding.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.RemoteItemSource

@Serializable
data class BoardSubsectionInfoResponse(
    @SerialName(value = "remoteid") override val remoteid: String? = null,
    override val feedType: String? = null,
    override val service: String? = null,
    override val title: String? = null,
    override val description: String? = null,
    override val image: Image? = null,
    val linkType: String? = null
) : RemoteItemSource
