/*
 * Click handler that opens JsonExplorerActivity in ITEM mode for the captured section, launching
 * from the captured activity. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import flipboard.activities.JsonExplorerActivity;
import flipboard.service.Section;

public final class JsonExplorerClickListener implements View.OnClickListener {
    public final JsonExplorerActivity activity;
    public final Section section;

    public JsonExplorerClickListener(JsonExplorerActivity activity, Section section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        JsonExplorerActivity.Companion.launch(this.activity, this.section, null, JsonExplorerType.ITEM);
    }
}
