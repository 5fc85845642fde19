package unnamed;

/**
 * Logs that the app index was sent.
 */
public final class AppIndexCallback implements com.facebook.f.b {
    @Override
    public final void b(com.facebook.j response) {
        FacebookLogger.Logger logger = FacebookLogger.Companion;
        LogBehavior loggingBehavior = LogBehavior.APP_EVENTS;
        ((FacebookLogger.Logger) null).log(loggingBehavior, FacebookSdkUtil.getAppIndexName(), "App index sent to FB!");
    }
}
