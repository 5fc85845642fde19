/*
 * Owner task that adds a URL to the user state's hidden list. Only when the state reports success
 * does it post a HiddenStoryEvent for the item with the story-hidden title. It returns that
 * success flag, or false when no state is loaded.
 */
package flipboard.service;

import flipboard.core.R;
import flipboard.model.FeedItem;
import flipboard.model.UserState;

public final class HiddenUrlAdder implements AppUser.BooleanTask {
    public final AppUser owner;
    public final String url;
    public final FeedItem item;

    public HiddenUrlAdder(AppUser owner, String url, FeedItem item) {
        super();
        this.owner = owner;
        this.url = url;
        this.item = item;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        boolean shouldRequest = state != null && state.addHiddenURL(url);
        if (shouldRequest) {
            AppUser.eventBus.subject.onNext(new AppUser.HiddenStoryEvent(R.string.story_hidden_label_title, item));
        }
        return shouldRequest;
    }
}
