/*
 * Passes a web dialog's outcome back as the hosting activity's result and then finishes that
 * activity. The result code is -1 (RESULT_OK) when there is no error and 0 (RESULT_CANCELED)
 * otherwise, and the result intent is built from the launching intent, the bundle and the error.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityResultFinisher implements WebDialogView.CompletionListener {
    public final DialogHostFragment fragment;

    public ActivityResultFinisher(DialogHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Bundle bundle, DialogError error) {
        Activity activity = fragment.getActivity();
        // A fragment with no attached activity has nowhere to report to, so the completion is
        // dropped.
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        intent.getClass();
        activity.setResult(error == null ? -1 : 0, ResultIntents.build(intent, bundle, error));
        activity.finish();
    }
}
