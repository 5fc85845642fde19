/*
 * Two-argument function that ignores its arguments and adds the section to the home favourites. It
 * submits that request along with usage data naming the add-to-home type, the personalize method
 * and the source. A topic then gets a one-time check-it-out message. A non-topic added from the
 * follow button instead marks a tip as seen.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.io.FavoritesManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function2;

public final class TopicAddedToHomeHandler implements Function2 {
    public final Section section;
    public final String source;
    public final FlipboardActivity activity;

    public TopicAddedToHomeHandler(FlipboardActivity flipboardActivity, Section section2, String str) {
        this.section = section2;
        this.source = str;
        this.activity = flipboardActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UserCommsManager sharedState = UserCommsManager.INSTANCE;
        MagazineHelper.submitLoadingRequest(FavoritesManager.INSTANCE.addFavorite(this.section, this.source), this.activity, this.source, this.section, UsageEvent.EventDataType.add_to_home, UsageEvent.MethodEventData.personalize, this.source);
        if (this.section.isTopic()) {
            // The false default means a missing preference counts as not yet seen, so the message
            // is loaded.
            if (!PreferenceStore.preferences().getBoolean("has_seen_user_comm_topic_added_to_home_check_it_out", false)) {
                FlipboardActivity flipboardActivity = this.activity;
                sharedState.loadAndShow("topic_added_to_home_check_it_out", null, new CheckItOutCallback(flipboardActivity, this.section, this.source));
            }
        } else if (this.source.equals("follow_button")) {
            sharedState.markSeen("follow_tab_tip_id");
        }
        return Unit.INSTANCE;
    }
}
