/*
 * Returns a Handler on the given looper via Handler.createAsync, so its messages are asynchronous
 * and are not held back by sync barriers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
