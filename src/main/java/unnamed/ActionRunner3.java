/*
 * Runs one of two callbacks, chosen by kind, on the stored target. Kind 0 treats the target as an
 * ad view and the argument as a URI string: it records a click, then opens a SENDTO activity for
 * that URI. Any other kind invalidates a draw-cache node whenever a boolean state holds true. Each
 * branch casts to its own types, so a mismatched pairing throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.draw.CacheDrawModifierNode;
import kotlin.jvm.functions.Function1;

public final class ActionRunner3 implements Function1 {
    public final Object target;
    public final int kind;

    public ActionRunner3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                MraidAdView ad = (MraidAdView) target;
                String uri = (String) obj;
                // A null URI throws NullPointerException here, before the click is tracked.
                uri.getClass();
                ad.trackClick();
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(uri));
                ad.getContext().startActivity(intent);
                return Unit.INSTANCE;
            }
            default: {
                MutableState lazyValue = (MutableState) target;
                CacheDrawModifierNode drawScope = (CacheDrawModifierNode) obj;
                drawScope.getClass();
                if ((Boolean) lazyValue.getValue()) {
                    drawScope.invalidateDrawCache();
                }
                return Unit.INSTANCE;

            }
        }
    }
}
