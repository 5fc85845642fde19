/*
 * Click listener whose behavior depends on actionId. With 0, it casts the target to a detail
 * activity and runs its back handling. With any other id, it casts the target to a cancelable task
 * and cancels it.
 */
package unnamed;

import android.view.View;

import flipboard.activities.DetailActivity;
import kotlin.reflect.KProperty;

public final class BackOrCancelClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public BackOrCancelClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                DetailActivity detailActivity = (DetailActivity) this.target;
                detailActivity.onBackPressed();
                break;
            default:
                ((CancelableTask) this.target).cancel();
                break;
        }
    }
}
