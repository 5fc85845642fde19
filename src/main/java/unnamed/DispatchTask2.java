/*
 * Callback implementing three interfaces; each method casts the single target to a different type.
 * Method a maps a time in microseconds to a bounded position. Method c forwards a sequence number
 * to a session controller. Method run chooses by kind: kind 2 shows a snackbar on a
 * FlipboardActivity, and any other kind hides and detaches a topic space's loading indicator.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import android.os.RemoteException;
import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.space.TopicSpaceView;

public final class DispatchTask2 implements lu0.d, androidx.media3.session.m.c, ha {
    public final int kind;
    public final Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // lu0.d
    public final long a(long timeUs) {
        ax4 streamInfo = (ax4) this.target;
        // timeUs is scaled by the target's e field per second, multiplying before dividing. For
        // example, 2,000,000 µs with e = 30 gives 60, which is then passed to z5d.j with bounds 0
        // and j - 1.
        return z5d.j((timeUs * streamInfo.e) / 1000000L, 0L, streamInfo.j - 1L);
    }

    @Override // androidx.media3.session.m.c
    public final void c(androidx.media3.session.g controller, int sequence) throws RemoteException {
        controller.A(((androidx.media3.session.m) this.target).c, sequence);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                FlipboardActivity flipboardActivity = (FlipboardActivity) target;
                Snackbar.make(flipboardActivity.findViewById(android.R.id.content), R.string.hidden_item_text_marked_inappropriate, Snackbar.LENGTH_LONG).show();
                return;
            default:
                TopicSpaceView topicSpaceView = (TopicSpaceView) target;
                View view = topicSpaceView.loadingIndicator;
                // 8 is View.GONE. The indicator is hidden first and then removed from the root
                // view.
                view.setVisibility(8);
                topicSpaceView.getRootView().removeView(view);
                return;
        }
    }
}
