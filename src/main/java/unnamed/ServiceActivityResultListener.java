/*
 * Reacts to an activity result tied to one config service. On success it reports, through the
 * forwarder's completion function, whether the current user has an account for that service's id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import flipboard.activities.FlipboardActivity;
import flipboard.model.ConfigService;

public final class ServiceActivityResultListener implements FlipboardActivity.ActivityResultListener {
    public final CompletionForwarder callback;
    public final ConfigService service;

    public ServiceActivityResultListener(ConfigService configService, CompletionForwarder resultCallback) {
        this.service = configService;
        this.callback = resultCallback;
    }

    @Override // flipboard.activities.FlipboardActivity.ActivityResultListener
    public final void onResult(int i, Intent intent) {
        // Only RESULT_OK is handled, and any other result code is ignored.
        if (i == Activity.RESULT_OK) {
            ConfigService configService = this.service;
            // found is true only when getAccount returns a non-null account for the service id,
            // looked up after the activity has returned.
            boolean found = SocialActions.appService.getCurrentUser().getAccount(configService.id) != null;
            this.callback.getOnComplete().invoke(Boolean.valueOf(found));
        }
    }
}
