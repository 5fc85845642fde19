/*
 * Pairs a saveState that returns a Parcelable with a no-argument restoreState.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableStateHolder {

  Parcelable saveState();

  void restoreState();
}
