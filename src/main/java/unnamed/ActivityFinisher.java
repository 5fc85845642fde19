/*
 * Result callback that finishes the activity hosting a ServiceFragment when the launched activity
 * returns RESULT_OK.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;

public final class ActivityFinisher implements ActivityResultCallback
{
    public final ServiceFragment fragment;
    
    public ActivityFinisher(final ServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        ((ActivityResult)o).getClass();
        // Outcomes other than OK leave the activity open.
        if (((ActivityResult)o).getResultCode() == Activity.RESULT_OK) {
            final Activity activity = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached, so the finish is skipped
            // then.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
