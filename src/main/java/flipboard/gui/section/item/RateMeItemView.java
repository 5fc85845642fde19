/*
 * Shows the rate-the-app card and handles its three buttons. Yes stores the answer in the
 * rate_state preference and on the current user, opens the rating page, logs a usage event and an
 * analytics event with the shown count, and one second later runs RateMeUpdateRunnable. No stores
 * and logs the refusal, then swaps the buttons and message for follow-up text and the support link
 * in a 400 ms animation, after which RateMeInvalidator runs. Support opens a Helpshift chat.
 * bindItem only records the item and paints the brand-red background.
 */
package flipboard.gui.section.item;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import flipboard.core.R;
import flipboard.gui.FLTextView;
import flipboard.model.ConfigSetting;
import flipboard.model.FeedItem;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.RateMeReplySetter;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import unnamed.ConfigLoader;
import unnamed.HelpshiftHelper;
import unnamed.PreferenceStore;
import unnamed.RateMeInvalidator;
import unnamed.RateMeUpdateRunnable;
import unnamed.FeedItemView;

public class RateMeItemView extends FrameLayout implements FeedItemView {
    public TextView afterBottomText;
    public TextView afterTopText;
    public FeedItem item;
    public View messageView;
    public View noButton;
    public FLTextView supportButton;
    public View yesButton;

    public RateMeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean handlesPosition(int i) {
        return false;
    }

    @Override
    public FeedItem getItem() {
        return this.item;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void bindItem(Section section, Section section1, FeedItem feedItem) {
        this.item = feedItem;
        Context context = getContext();
        // Only the item is kept; both Section arguments are ignored.
        setBackgroundColor(ContextCompat.getColor(context, R.color.brand_red));
    }

    @Override
    public final boolean isFullBleed() {
        return false;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        View findViewById = findViewById(R.id.rate_me_yes_button);
        this.yesButton = findViewById;
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlipboardManager.instance.getClass();
                // The answer is saved before the rating page is launched, so it is stored even if
                // startActivity throws.
                PreferenceStore.preferences().edit().putString("rate_state", "yes").apply();
                FlipboardManager flipboardManager = FlipboardManager.instance;
                flipboardManager.getClass();
                AppUser account = flipboardManager.getCurrentUser();
                account.update(new RateMeReplySetter(account, "yes"));
                ConfigSetting config = ConfigLoader.getConfig();
                FlipboardManager.instance.getClass();
                // When isBriefingPlus is true the briefing rating URL is used, otherwise the
                // standard one.
                Uri uri = Uri.parse(flipboardManager.isBriefingPlus() ? config.getAppRatingBriefingURL() : config.getAppRatingURL());
                RateMeItemView.this.getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
                // The usage event marks leaving the alert; target_id separates "rate clicked" here
                // from "rate denied" in the no handler.
                UsageEvent eventLog = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert);
                eventLog.set(UsageEvent.CommonEventData.type, "rate_app");
                eventLog.set(UsageEvent.CommonEventData.target_id, "rate clicked");
                FlipboardManager.instance.getClass();
                // The shown count defaults to 0 if it was never stored, and is sent both as
                // number_items and as the analytics quantity.
                int rateMeCount = PreferenceStore.preferences().getInt("rate_me_shown_count", 0);
                eventLog.set(UsageEvent.CommonEventData.number_items, Integer.valueOf(rateMeCount));
                eventLog.submit();
                Bundle params = new Bundle();
                params.putInt("quantity", rateMeCount);
                FlipboardManager.instance.getClass();
                flipboardManager.getAnalytics().logEvent("willing_to_rate", params);
                // The follow-up runs one second later, on this view's message queue.
                RateMeItemView.this.postDelayed(new RateMeUpdateRunnable(RateMeItemView.this), 1000L);
            }
        });
        this.noButton = findViewById(R.id.rate_me_no_button);
        this.noButton.setOnClickListener(new NoButtonClickListener());
        findViewById(R.id.rate_me_support_button).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The cast requires this view to have an Activity as its context; any other
                // context throws ClassCastException.
                HelpshiftHelper.INSTANCE.showChat((Activity) RateMeItemView.this.getContext(), "layout");
            }
        });
        this.messageView = findViewById(R.id.rate_me_message);
        this.afterTopText = (TextView) findViewById(R.id.rate_me_after_top);
        this.afterBottomText = (TextView) findViewById(R.id.rate_me_after_bottom);
        // The support button is looked up again here to keep a typed reference for the no
        // handler's animation.
        FLTextView fLTextView = (FLTextView) findViewById(R.id.rate_me_support_button);
        this.supportButton = fLTextView;
        // Underline the support link
        fLTextView.setPaintFlags(fLTextView.getPaintFlags() | 8);
    }

    /**
     * Handles a refusal: the same preference, account and usage steps as yes but without launching
     * anything, followed by the card animation.
     */
    class NoButtonClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            FlipboardManager.instance.getClass();
            PreferenceStore.preferences().edit().putString("rate_state", "no").apply();
            FlipboardManager flipboardManager = FlipboardManager.instance;
            flipboardManager.getClass();
            AppUser account = flipboardManager.getCurrentUser();
            account.update(new RateMeReplySetter(account, "no"));
            UsageEvent eventLog = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert);
            eventLog.set(UsageEvent.CommonEventData.type, "rate_app");
            eventLog.set(UsageEvent.CommonEventData.target_id, "rate denied");
            FlipboardManager.instance.getClass();
            eventLog.set(UsageEvent.CommonEventData.number_items, Integer.valueOf(PreferenceStore.preferences().getInt("rate_me_shown_count", 0)));
            eventLog.submit();
            RateMeItemView rateMeItemView = RateMeItemView.this;
            // The follow-up text is set first so the new text is in place when it fades in.
            rateMeItemView.afterTopText.setText(rateMeItemView.getResources().getString(R.string.section_swipe_up_for_more_content));
            RateMeItemView.this.setClipChildren(false);
            // Yes and no slide down by their own heights and the message slides up by its height,
            // each fading to 0 over 400 ms.
            RateMeItemView.this.yesButton.animate().translationY(RateMeItemView.this.yesButton.getHeight()).alpha(0.0f).setDuration(400L).start();
            RateMeItemView.this.noButton.animate().translationY(RateMeItemView.this.noButton.getHeight()).alpha(0.0f).setDuration(400L).start();
            RateMeItemView.this.messageView.animate().translationY(-RateMeItemView.this.messageView.getHeight()).alpha(0.0f).setDuration(400L).start();
            RateMeItemView.this.afterTopText.setVisibility(View.VISIBLE);
            RateMeItemView.this.supportButton.setVisibility(View.VISIBLE);
            RateMeItemView rateMeItemView2 = RateMeItemView.this;
            // The incoming views start offset by their own heights, the text below and the link
            // above, at alpha 0. They then animate to their laid-out position and full alpha in
            // the same 400 ms.
            rateMeItemView2.afterTopText.setTranslationY(rateMeItemView2.afterTopText.getHeight());
            RateMeItemView rateMeItemView3 = RateMeItemView.this;
            rateMeItemView3.supportButton.setTranslationY(-rateMeItemView3.supportButton.getHeight());
            RateMeItemView.this.afterTopText.setAlpha(0.0f);
            RateMeItemView.this.supportButton.setAlpha(0.0f);
            RateMeItemView.this.afterTopText.animate().alpha(1.0f).translationY(0.0f).setDuration(400L).start();
            RateMeItemView.this.supportButton.animate().alpha(1.0f).translationY(0.0f).setDuration(400L).start();
            // Posted at 400 ms, the same length as the animations.
            RateMeItemView.this.postDelayed(new RateMeInvalidator(RateMeItemView.this), 400L);
        }
    }
}
