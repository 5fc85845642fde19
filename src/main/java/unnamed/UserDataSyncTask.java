/*
 * Converts the user payload through the request builder, then passes the result with the SDK name
 * to the manager.
 */
package unnamed;

public final class UserDataSyncTask implements Runnable {
    public final UserDataManager manager;
    public final PostRequestBuilder dataSource;
    public final UserPayload userData;
    public final String sdkName;

    public UserDataSyncTask(UserDataManager manager, PostRequestBuilder dataSource, UserPayload userData, String sdkName) {
        this.manager = manager;
        this.dataSource = dataSource;
        this.userData = userData;
        this.sdkName = sdkName;
    }

    @Override
    public final void run() {
        RequestBuilder dataSource = this.dataSource;
        UserPayload userData = this.userData;
        String sdkName = this.sdkName;
        UserDataManager manager = this.manager;
        // Conversion and update failures are logged under the UsrMngr tag and swallowed, so no
        // Exception escapes run.
        try {
            manager.updateSdkData(dataSource.convert(userData), sdkName);
            return;
        } catch (PayloadException e) {
            LogUtil.error("UsrMngr", "Error in SDK data sync", e);
        } catch (Exception e) {
            LogUtil.error("UsrMngr", "Error in SDK data sync", e);
        }
    }
}
