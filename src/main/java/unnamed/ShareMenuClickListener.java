/*
 * Handles toolbar menu clicks for the JSON explorer. Only the share item is consumed: it sends the
 * text view's current content as plain text through a system chooser. Other items return false,
 * leaving them unhandled.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import flipboard.activities.JsonExplorerActivity;
import flipboard.core.R;

public final class ShareMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final JsonExplorerActivity activity;

    public ShareMenuClickListener(JsonExplorerActivity jsonExplorerActivity) {
        this.activity = jsonExplorerActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.json_explorer_menu_share) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", this.activity.getJsonTextView().getText().toString());
        // The chooser is given a null title, and the intent carries the text as it is at the time
        // of the click.
        this.activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
