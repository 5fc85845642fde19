// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.data.network.util.CampaignType

enum class ActionType { SHOW_OPTIONS, REJECT_ALL, ACCEPT_ALL, MSG_CANCEL, SAVE_AND_EXIT, PM_DISMISS }

interface ConsentAction {
    val actionType: ActionType
    val campaignType: CampaignType
}
