/*
 * One Function0 with two behaviours chosen by variant. Variant 0 shows or updates a loading
 * progress dialog on the owner's activity. Any other value loads the stored Meta for the owner
 * section. The owner's type must match the variant, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.LoadingDialogRunner;
import flipboard.service.Section;

public final class ProgressOrMetaSupplier implements Function0 {
    public final int variant;
    public final Object owner;

    public ProgressOrMetaSupplier(Object owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object owner = this.owner;
        switch (variant) {
            case 0:
                FlipboardActivity activity = ((WebClientActivityHolder) owner).getActivity();
                activity.getClass();
                String loadingText = activity.getString(flipboard.core.R.string.loading);
                Logger.main.info("FlipboardActivity:showProgressDialog");
                ProgressDialogFragment progressDialog = activity.progressDialog;
                // An existing dialog fragment keeps its place and only gets the new message. If
                // its Dialog has not been created yet, only the message field changes, ready for
                // when it is shown.
                if (progressDialog != null) {
                    progressDialog.message = loadingText;
                    ProgressDialog dialog = (ProgressDialog) progressDialog.getDialog();
                    if (dialog != null) {
                        dialog.setMessage(loadingText);
                    }
                } else {
                    ProgressDialogFragment dialog2 = new ProgressDialogFragment();
                    activity.progressDialog = dialog2;
                    dialog2.message = loadingText;
                    dialog2.setCancelable(true);
                    // The new dialog is marked pending and shown by a runnable posted with zero
                    // delay, so the showing happens after this call returns rather than inside it.
                    // The runnable is stored on the activity as pendingProgressRunnable.
                    activity.progressDialog.pendingShow = true;
                    LoadingDialogRunner dialogRunnable = new LoadingDialogRunner(activity);
                    activity.pendingProgressRunnable = dialogRunnable;
                    activity.flipboardService.postDelayed(0L, dialogRunnable);
                }
                return Unit.INSTANCE;
            default:
                Section section = (Section) owner;
                Section.Meta result = ObjectStore.instance().get(Section.Meta.class, section.tocSection.getRemoteid());
                // A missing store entry yields a fresh empty Meta, so callers never receive null.
                return result == null ? new Section.Meta() : result;
        }
    }
}
