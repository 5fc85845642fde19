/*
 * Defers rendering of one RemoteAction as a composable call. invoke casts the Composer, requires
 * the second argument to be a non-null Integer, and returns whatever RemoteActionContent.render
 * returns.
 */
package unnamed;

import android.app.RemoteAction;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class RemoteActionComposable implements Function2 {
    public final RemoteAction remoteAction;

    public RemoteActionComposable(RemoteAction remoteAction) {
        this.remoteAction = remoteAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoteAction remoteAction = this.remoteAction;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        return RemoteActionContent.render(remoteAction, composer);
    }
}
