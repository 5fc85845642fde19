package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * On click, dispatches the action's target unless the action is a dismiss, then logs a "p_ic"
 * analytics event built from the host message, and finally ends the host session with VIEW_CLICK.
 */
public final class CtaClickListener implements View.OnClickListener {

	public final HostActivityContext host;
	public final ActionInfo action;
	public final HashMap params;
	public final int position;

	public CtaClickListener(HostActivityContext host, ActionInfo action, HashMap params, int position) {
		this.host = host;
		this.action = action;
		this.params = params;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ActionType actionType = this.action.type;
		String actionTypeString = actionType.value;
		// Dismiss actions, matched ignoring case, skip the dispatch but are still logged and still
		// finish the host.
		if (!ActionType.DISMISS.value.equalsIgnoreCase(actionTypeString)) {
			ActionDispatcher3.dispatch(this.host.activity, this.host.handler, this.action.target, this.params, actionType.value, this.action.text);
		}

		HashMap params = AnalyticsTracker.baseParams(this.host.message);

		// A position of -1 means none, so the "p" key is left out.
		if (this.position != -1) {
			params.put("p", this.position);
		}
		params.put("ca", actionTypeString);

		long version = this.host.message.version;
		// A zero version is treated as absent and the "tv" key is omitted.
		if (version != 0L) {
			params.put("tv", version);
		}

		AnalyticsTracker.track(this.host.analytics, "p_ic", System.currentTimeMillis(), params);
		this.host.finish(SessionResult2.VIEW_CLICK);
	}
}
