/*
 * Contract for a token source offering an asynchronous fetch as a Task, a direct getter and a
 * clear operation.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {

  @KeepForSdk
  Task<String> fetchToken();

  @KeepForSdk
  String getToken();

  @KeepForSdk
  void clear();
}
