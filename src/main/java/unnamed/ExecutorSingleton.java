/*
 * Lazily creates one shared instance on the first getInstance call, with state 0 and no executor
 * set. The static lock object is created when the class loads.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzew;

import java.util.concurrent.ExecutorService;

public final class ExecutorSingleton {
  public static final zzew lock = new zzew();
  public ExecutorService executor;
  public int state;
  public static ExecutorSingleton instance;

    public static ExecutorSingleton getInstance() {
        if (instance == null) {
            ExecutorSingleton created = new ExecutorSingleton();
            created.state = 0;
            instance = created;
        }

        return instance;
    }
}
