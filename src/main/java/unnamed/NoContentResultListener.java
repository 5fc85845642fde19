/*
 * On any activity result, whatever its code or intent, refreshes the section of the captured
 * NoContentView through FeedUpdater.
 */
package unnamed;

import android.content.Intent;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.NoContentView;
import flipboard.service.FeedUpdater;

public final class NoContentResultListener implements FlipboardActivity.ActivityResultListener {
	public final NoContentView $this_apply;

	public NoContentResultListener(NoContentView noContentView) {
		this.$this_apply = noContentView;
	}

	@Override
	public final void onResult(int resultCode, Intent intent) {
		FeedUpdater.refreshSection($this_apply.getSection(), false, false, -1, null);
	}
}
