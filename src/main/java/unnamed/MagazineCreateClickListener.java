/*
 * Click handler for creating a magazine that chooses between two flows based on stored
 * preferences. Usually it launches the compose bridge activity directly in magazine create-or-edit
 * mode, coming from the profile. When custom-feed features are enabled and the
 * show-in-table-of-contents preference is false, it instead shows an action sheet. That sheet has
 * an upper-cased header and two choices: make a magazine or make a feed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flipboard.composeBridge.ComposeBridgeActivity;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

import java.util.List;
import java.util.Locale;

public final class MagazineCreateClickListener implements View.OnClickListener {
    public final Context context;

    public MagazineCreateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The stored context must be a FlipboardActivity, or this cast throws ClassCastException.
        FlipboardActivity context = (FlipboardActivity) this.context;
        int i = MagazineHelper.getEditDescriptionRes();
        // The sheet appears only when the custom-feeds flag (default false) is on and the
        // table-of-contents flag (default true) is off. Every other combination takes the direct
        // launch.
        if (!PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false) || 
                (PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false) && 
                 PreferenceStore.preferences().getBoolean("pref_key_show_custom_feeds_in_toc", true))) {
            ComposeBridgeActivity.Launcher launcher = ComposeBridgeActivity.Launcher;
            PresenterType type = PresenterType.MagazineCreateOrEdit;
            Intent intent = launcher.createIntent(context, type);
            intent.putExtra("extra_nav_from", "profile");
            intent.putExtra("add_to_home", false);
            // Passes a null section id explicitly, cast to String to pick the String overload of
            // putExtra.
            intent.putExtra("section_id", (String) null);
            context.startActivity(intent);
            return;
        }
        ActionSheetBuilder builder = new ActionSheetBuilder(context);
        String title = context.getString(R.string.custom_feeds_mvp_selector_title);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.action_list_header, builder.getContentContainer(), false);
        // Locale.ROOT keeps the upper casing independent of the device language.
        String upperCase = title.toUpperCase(Locale.ROOT);
        textView.setText(upperCase);
        builder.getContentContainer().addView(textView);
        builder.addActionFromResource(R.string.make_a_magazine_title, R.string.make_a_magazine_for_collecting_subtitle, 0, 0, false, true, new ActionDispatcher(context, 2));
        builder.addActionFromResource(R.string.custom_feeds_mvp_make_a_feed_title, R.string.custom_feeds_mvp_make_a_feed_description, 0, 0, false, true, new SendSmsHandler(context, 3));
        builder.show();
    }
}
