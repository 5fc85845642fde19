/*
 * Item click handler for a list of feed items. It takes the clicked entry from the adapter view
 * and opens the JSON explorer on it in ITEM mode, for the section held since construction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import flipboard.activities.JsonExplorerActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class JsonExplorerItemClickListener implements AdapterView.OnItemClickListener {
    public final JsonExplorerActivity activity;
    public final Section section;

    public JsonExplorerItemClickListener(JsonExplorerActivity activity, Section section) {
        this.activity = activity;
        this.section = section;
    }

    /**
     * Expects the adapter item at the position to be a FeedItem; any other type throws
     * ClassCastException. Opens the JSON explorer in ITEM mode for that item within the section.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        FeedItem feedItem = (FeedItem) itemAtPosition;
        // Goes through the Companion object, which is how Java reaches the Kotlin launch function.
        JsonExplorerActivity.Companion helpers2 = JsonExplorerActivity.Companion;
        JsonExplorerType type = JsonExplorerType.ITEM;
        helpers2.launch(this.activity, this.section, feedItem, type);
    }
}
