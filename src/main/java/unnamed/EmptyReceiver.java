/*
 * A BroadcastReceiver whose onReceive ignores every intent; FLAGS_NONE is a zero constant defined
 * beside it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmptyReceiver
extends BroadcastReceiver {
    public static final int FLAGS_NONE;

    static {
        FLAGS_NONE = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
