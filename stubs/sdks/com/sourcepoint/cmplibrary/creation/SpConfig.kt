// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.creation

import com.sourcepoint.cmplibrary.data.network.util.CampaignType

class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val campaigns: List<CampaignType>,
)

class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    val campaigns = mutableListOf<CampaignType>()

    operator fun CampaignType.unaryPlus() {
        campaigns.add(this)
    }

    fun build() = SpConfig(accountId, propertyId, propertyName, campaigns.toList())
}

fun config(dsl: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(dsl).build()
