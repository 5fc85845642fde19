/*
 * Task listener that uses its one target in two ways: on completion it casts it to an Intent for a
 * completion callback, and on success it calls it as a function with the result.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;

public final class ResultListener implements OnSuccessListener, OnCompleteListener {

    public final Object target;

    public ResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        IntentCallbacks.onComplete((Intent)this.target);
    }

    @Override
    public void onSuccess(Object result) {
        ((Function1) this.target).invoke(result);
    }
}
