package unnamed;

import android.app.ProgressDialog;
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder;

import flipboard.core.R;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.LoadingDialogRunner;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CmpInitializer implements Function1<SpCmpBuilder, Unit> {
    public final FlipboardActivity activity;
    public final boolean cancelable;

    public CmpInitializer(FlipboardActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public Unit invoke(SpCmpBuilder cmpBuilder) {
        // Dereferences the builder so a null argument fails with NullPointerException before any
        // configuration.
        cmpBuilder.getClass();

        cmpBuilder.setSpConfig(ConsentConfig.CONFIG);

        FlipboardManager instance = FlipboardManager.instance;
        instance.getClass();
        String userId = instance.getCurrentUser().uid;
        // A uid of "0" is treated as no signed-in user, so no auth id is set in that case.
        if (Intrinsics.areEqual(userId, "0")) {
            userId = null;
        }

        if (userId != null) {
            cmpBuilder.setAuthId(userId);
        }

        FlipboardActivity activity = this.activity;
        cmpBuilder.setActivity(activity);

        String loadingText = activity.getString(R.string.loading);
        // Must run on the UI thread because it reads and replaces the activity's dialog fragment.
        FeedKeyUtil.checkUiThread("FlipboardActivity:showProgressDialog");
        ProgressDialogFragment progressDialog = activity.progressDialog;
        // An existing fragment only gets its message updated, on the fragment and also on its
        // dialog if that dialog has been created.
        if (progressDialog != null) {
            progressDialog.message = loadingText;
            ProgressDialog dialog = (ProgressDialog) progressDialog.getDialog();
            if (dialog != null) {
                dialog.setMessage(loadingText);
            }
        } else {
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            activity.progressDialog = dialogFragment;
            dialogFragment.message = loadingText;
            dialogFragment.setCancelable(true);
            // The new fragment is not shown here; it is marked pendingShow, and
            // LoadingDialogRunner, also stored on the activity, is posted below to run after 500
            // ms.
            activity.progressDialog.pendingShow = true;
            LoadingDialogRunner pending = new LoadingDialogRunner(activity);
            activity.pendingProgressRunnable = pending;
            activity.flipboardService.postDelayed(500L, pending);
        }

        // Two empty holders are handed to the client; this method never reads them.
        MutableHolder<ConsentDialog> loadState = new MutableHolder<>();
        MutableHolder<DialogResult> loadState2 = new MutableHolder<>();

        ConsentSpClient client = new ConsentSpClient(
                activity,
                loadState,
                loadState2,
                cancelable
        );

        cmpBuilder.setSpClient(client);

        return Unit.INSTANCE;
    }
}
