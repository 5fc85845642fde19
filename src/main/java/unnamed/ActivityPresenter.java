package unnamed;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/** Interface for presenting an activity. */
public interface ActivityPresenter {
  /**
   * The callback reports that the presentation ended; onResult takes no result value.
   */
  void show(@RecentlyNonNull Activity activity, @RecentlyNonNull Callback callback);

  /** Callback passed to show. */
  interface Callback {
    void onResult();
  }
}
