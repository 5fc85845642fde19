/*
 * Runnable that picks its work by kind. Kind 0 auto-dismisses the content described by a
 * HostActivityContext's metadata. Any other kind shows the please-try-again-later toast on a
 * FlipboardActivity.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

public final class UiActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HostActivityContext context = (HostActivityContext)this.target;
                ContentMetadata metadata = context.metadata;
                // Without metadata there is no type or URL to pass to dismiss, so nothing is
                // dismissed.
                if (metadata != null) {
                    context.dismiss(metadata.type, metadata.url, DismissReason.AUTO_DISMISS);
                }
                break;
            }
            default: {
                // Any kind other than 0 lands here, so the target must be a FlipboardActivity or
                // the cast throws ClassCastException.
                UiUtils.showToast(R.string.please_try_again_later, ((FlipboardActivity)this.target));
            }
        }
    }
}
