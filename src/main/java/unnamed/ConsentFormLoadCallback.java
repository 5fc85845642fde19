/*
 * Callback that receives the error when a consent form fails to load.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface ConsentFormLoadCallback {
   void onConsentFormLoadFailure(@RecentlyNonNull ConsentFormError error);
}
