/*
 * Runnable that performs the stored request for the given user session. Any exception is caught
 * and logged as a network error under the user manager tag, so it does not escape the thread that
 * runs the task.
 */
package unnamed;

public final class LogoutTask implements Runnable {
    public final PostRequestBuilder action;
    public final UserSession user;

    public LogoutTask(PostRequestBuilder action, UserSession user) {
        this.action = action;
        this.user = user;
    }

    @Override
    public final void run() {
        BaseRequest2 action = this.action;
        UserSession user = this.user;
        try {
            action.perform(user);
        }
        catch(Exception e) {
            ApiUtils.logError("UsrMngr", "Netowrk Error in logging out user", e);
        }
    }
}
