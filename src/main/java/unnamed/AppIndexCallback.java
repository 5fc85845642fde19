package unnamed;

/**
 * Logs that the app index was sent.
 */
public final class AppIndexCallback implements com.facebook.GraphRequest.Callback {
    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        FacebookLogger.Logger logger = FacebookLogger.Companion;
        LogBehavior loggingBehavior = LogBehavior.APP_EVENTS;
        ((FacebookLogger.Logger) null).log(loggingBehavior, FacebookSdkUtil.getAppIndexName(), "App index sent to FB!");
    }
}
