/*
 * Callback that receives a DetailActivity in order to act on it.
 */
package unnamed;

import flipboard.activities.DetailActivity;

public interface DetailActivityCallback {
	void accept(DetailActivity detailActivity);
}
