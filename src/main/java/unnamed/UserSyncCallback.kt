package unnamed

import flipboard.service.ServiceClient

class UserSyncCallback : ServiceClient.ResultCallback<Any> {
    override fun onSuccess(result: Any) {
        // Only logs; success or failure has no other effect.
        FlogRegistry.userLog.info("User synced: $result")
    }

    override fun onError(errorMessage: String?) {
        FlogRegistry.userLog.error("Error syncing user: $errorMessage")
    }
}
