/*
 * Routes each click by its fixed kind. The about screen opens a terms-of-use page, a view receives
 * a forwarded click, and player controls cancel the countdown and may skip to the next item. Kind
 * and target are final, so an instance always takes the same path.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import flipboard.activities.AboutActivity;
import flipboard.core.R;
import flipboard.gui.TvPlayerControlView;
import flipboard.toolbox.usage.UsageEvent;

/**
 * The kind value picks the branch and fixes the target's type: 0 about screen, 1 clickable view,
 * any other value player controls.
 */
public final class OnClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The callback comes first and the kind second, the reverse of the field order.
     */
    public OnClickDispatcher2(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        // A kind that does not match the target's class fails with a ClassCastException at click
        // time.
        switch (i) {
            case 0:
                Context context = (AboutActivity) callback;
                // Opens a URL fragment titled with the terms-of-use string and pointed at the
                // configured terms URL, tagged with the origin about.
                IntentFactory.openUrlFragment(context, context.getString(R.string.about_screen_terms_of_use), ConfigLoader.getConfig().getTermsOfUseURLString(), "about");
                return;
            // Forwards the click to the target view, which runs that view's own click listener.
            case 1:
                ((View) callback).performClick();
                return;
            default:
                TvPlayerControlView tvPlayerControlView2 = (TvPlayerControlView) callback;
                // Cancels any pending countdown before skipping, and clears the field so a later
                // click does not dispose it twice.
                LoggingObserver playerSubscription = tvPlayerControlView2.countdownSubscription;
                if (playerSubscription != null) {
                    playerSubscription.dispose();
                }
                tvPlayerControlView2.countdownSubscription = null;
                // With no next item the countdown flag is left as is and only the views refresh.
                if (tvPlayerControlView2.getMediaPlayerController().hasNext()) {
                    // A manual skip reports auto_next_manual as its start method.
                    // countdownFinished is cleared only after playNext has been called.
                    tvPlayerControlView2.getMediaPlayerController().playNext(UsageEvent.PlaybackStartMethodData.auto_next_manual);
                    tvPlayerControlView2.countdownFinished = false;
                }
                tvPlayerControlView2.show();
                return;
        }
    }
}
