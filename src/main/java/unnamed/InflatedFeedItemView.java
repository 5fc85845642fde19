/*
 * Feed item view that only shows a fixed layout. The constructor inflates layoutId into this
 * FrameLayout, and binding is ignored. getItem returns null, the view reports neither highlighted
 * nor sticky, and getView returns the view itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class InflatedFeedItemView extends FrameLayout implements FeedItemView {

	public InflatedFeedItemView(Context context, int layoutId) {
		super(context);
		LayoutInflater.from(context).inflate(layoutId, this, true);
	}

	@Override
	public final void bindItem(Section fromSection, Section toSection, FeedItem item) {
	}

	public final boolean isHighlighted(int pressedState) {
		return false;
	}

	public final boolean isSticky() {
		return false;
	}

	@Override
	public FeedItem getItem() {
		return null;
	}

	@Override
	public View getView() {
		return this;
	}
}
