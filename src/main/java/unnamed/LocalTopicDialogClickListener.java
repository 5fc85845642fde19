/*
 * On click, stores true under the local-topic-dialog preference key; apply saves it
 * asynchronously, without blocking the click.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class LocalTopicDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor edit = PreferenceStore.preferences().edit();
        edit.putBoolean("pref_key_should_show_local_topic_dialog", true);
        edit.apply();
    }
}
