package unnamed

import org.json.JSONObject

/** Tells the server to turn the push subscriptions of these magazines on or off. */
suspend fun saveSubscriptionState(magazinesIds: List<String>, isSubscribed: Boolean, magazineRepository: ServiceScopeHolder): Boolean =
    magazineRepository.service.updateBellStatus(JSONObject(magazinesIds.associateWith { isSubscribed }).toString()) is NetworkResult.Success
