/*
 * When run, switches a rate-me item view into its follow-up state. It sets two texts from string
 * resources, shows them, and hides the yes button, the no button and the message.
 */
package unnamed;

import android.view.View;
import flipboard.core.R;
import flipboard.gui.section.item.RateMeItemView;

public final class RateMeUpdateRunnable implements Runnable {

    public final RateMeItemView itemView;

    public RateMeUpdateRunnable(RateMeItemView rateMeItemView) {
        this.itemView = rateMeItemView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RateMeItemView rateMeItemView = this.itemView;
        // Both strings come from the item view's own resources, so they follow that view's
        // configuration and locale.
        rateMeItemView.afterTopText.setText(rateMeItemView.getResources().getString(R.string.confirm_email_follow_up_completion_alert_title));
        rateMeItemView.afterBottomText.setText(rateMeItemView.getResources().getString(R.string.section_swipe_up_for_more_content));
        // The buttons and message are INVISIBLE, so they keep their layout space
        // while the follow-up text shows.
        rateMeItemView.afterTopText.setVisibility(View.VISIBLE);
        rateMeItemView.afterBottomText.setVisibility(View.VISIBLE);
        rateMeItemView.yesButton.setVisibility(View.INVISIBLE);
        rateMeItemView.noButton.setVisibility(View.INVISIBLE);
        rateMeItemView.messageView.setVisibility(View.INVISIBLE);
    }
}
