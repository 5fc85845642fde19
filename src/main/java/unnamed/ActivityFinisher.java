package unnamed;

import android.app.Activity;

public final class ActivityFinisher implements ResultCallback
{
    public final ServiceFragment fragment;
    
    public ActivityFinisher(final ServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResult(final Object o) {
        ((ActivityOutcome)o).getClass();
        // -1 is Activity.RESULT_OK; other outcomes leave the activity open.
        if (((ActivityOutcome)o).resultCode == -1) {
            final Activity activity = this.fragment.getActivity();
            // The fragment may be detached, leaving no activity.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
