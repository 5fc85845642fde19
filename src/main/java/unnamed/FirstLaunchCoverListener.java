/*
 * Single-method callback that receives a FirstLaunchCoverActivity.
 */
package unnamed;

import flipboard.activities.FirstLaunchCoverActivity;

public interface FirstLaunchCoverListener {
  void onFirstLaunchCover(FirstLaunchCoverActivity firstLaunchCoverActivity);
}
