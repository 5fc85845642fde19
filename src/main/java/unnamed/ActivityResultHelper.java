/*
 * Adapts one owner object to three callback interfaces, and each callback casts the owner to the
 * type it needs, so an instance works only for the callback that matches its owner. execute hands
 * every active item from the repository to the syncer with action 1 and returns null. onComplete
 * finishes the owning fragment's activity with a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityResultHelper implements SyncRunner.Block, androidx.media3.session.x.g, SyncGuard.CompleteListener {
    public final Object owner;

    public ActivityResultHelper(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void b(androidx.media3.session.u.e eVar) {
        ((androidx.media3.session.x) this.owner).g.t.E();
    }

    @Override
    public final Object execute() {
        SyncDependencies it = (SyncDependencies) this.owner;
        for (StoreItem item : it.repository.loadActiveItems()) {
            it.syncer.onAction(item, 1);
        }
        return null;
    }

    @Override
    public final void onComplete(Bundle args, DialogError error) {
        Activity activity = ((ResultDialogFragment) this.owner).getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // A null bundle becomes an empty one, so the activity still returns an intent, just with
        // no extras.
        if (args == null) {
            args = new Bundle();
        }
        intent.putExtras(args);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
