/*
 * Holds one search hit for kotlinx.serialization. Every property is nullable and mutable and has a
 * default, so a missing key decodes to that default.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

/**
 * Weights default to 0F and flags to false, but an explicit null in the input still decodes as
 * null.
 */
@Serializable
data class SearchItemResult (
    var title : String? = null,
    var description : String? = null,
    var imageURL : String? = null,
    var service : String? = null,
    var remoteid : String? = null,
    var feedType : String? = null,
    var metricsDisplay : String? = null,
    var magazineAuthor : String? = null,
    var userid : String? = null,
    var username : String? = null,
    var verifiedType : String? = null,

    var categoryList : String? = null,
    var categoryListWeight : Float? = 0F,
    var category : String? = null,
    var categoryTitle : String? = null,
    var categoryWeight : Float? = 0F,
    var verified : Boolean? = false,
    var isFavicon : Boolean? = false,
    var customizationType : String? = null
)
