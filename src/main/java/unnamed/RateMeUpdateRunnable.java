package unnamed;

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
        rateMeItemView.afterTopText.setText(rateMeItemView.getResources().getString(R.string.confirm_email_follow_up_completion_alert_title));
        rateMeItemView.afterBottomText.setText(rateMeItemView.getResources().getString(R.string.section_swipe_up_for_more_content));
        // 0 is VISIBLE and 4 is INVISIBLE, so the buttons and message keep their layout space
        // while the follow-up text shows.
        rateMeItemView.afterTopText.setVisibility(0);
        rateMeItemView.afterBottomText.setVisibility(0);
        rateMeItemView.yesButton.setVisibility(4);
        rateMeItemView.noButton.setVisibility(4);
        rateMeItemView.messageView.setVisibility(4);
    }
}
