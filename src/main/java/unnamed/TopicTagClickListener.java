/*
 * Click listener that asks the adapter to toggle the selection of one topic for one holder.
 */
package unnamed;

import android.view.View;

import flipboard.model.TopicInfo;

/**
 * Forwards the holder and topic captured at construction. A rebound holder needs a new listener to
 * pass a different topic.
 */
public final class TopicTagClickListener implements View.OnClickListener {

    public final TopicTagAdapter callback;
    public final TopicTagViewHolder holder;
    public final TopicInfo topicInfo;

    public TopicTagClickListener(TopicTagAdapter callback, TopicTagViewHolder holder, TopicInfo topicInfo) {
        this.callback = callback;
        this.holder = holder;
        this.topicInfo = topicInfo;
    }

    @Override
    public final void onClick(View view) {
        // All meaning of the toggle is in the adapter's toggleSelection; this listener keeps no
        // state beyond its three constructor values.
        callback.toggleSelection(holder, topicInfo);
    }
}
