/*
 * Runnable that, when run, passes the stored attribution to the onAttributionRead callback reached
 * through callbackHolder's val$b field; both values are fixed at construction.
 */
package unnamed;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustInstance$l;

public final class AttributionReadNotifier implements Runnable {

	public final AdjustInstance$l callbackHolder;
	public final AdjustAttribution attribution;

	public AttributionReadNotifier(AdjustInstance$l callbackHolder, AdjustAttribution attribution) {
		this.callbackHolder = callbackHolder;
		this.attribution = attribution;
	}

	@Override
	public final void run() {
		callbackHolder.val$b.onAttributionRead(attribution);
	}
}
