/*
 * Logs the outcome of a user sync request: the result on success, the error message on failure.
 */
package unnamed

import flipboard.service.FlapClient

class UserSyncCallback : FlapClient.ResponseCallback<Any> {
    override fun onSuccess(result: Any) {
        Logger.main.info("User synced: $result")
    }

    override fun onError(errorMessage: String?) {
        Logger.main.error("Error syncing user: $errorMessage")
    }
}
