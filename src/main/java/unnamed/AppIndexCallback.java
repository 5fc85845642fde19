/*
 * Handles completion of a Graph API request by writing one fixed confirmation line to the SDK
 * logger; the response, including any error it carries, is never inspected.
 */
package unnamed;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.internal.Logger;

public final class AppIndexCallback implements com.facebook.GraphRequest.Callback {
    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        Logger.Companion logger = Logger.Companion;
        LoggingBehavior loggingBehavior = LoggingBehavior.APP_EVENTS;
        // The line is tagged with ViewIndexer's canonical name and logged under the APP_EVENTS
        // behavior.
        logger.log(loggingBehavior, ViewIndexer.class.getCanonicalName(), "App index sent to FB!");
    }
}
