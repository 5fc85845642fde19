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
		int defaultType = NoContentView.DEFAULT_TYPE;
		// Any activity result, whatever its code or data, triggers a refresh of the view's
		// section.
		FeedUpdater.refreshSection$default($this_apply.getSection(), false, false, 0, null, 120);
	}
}
