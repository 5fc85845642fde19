/*
 * Adapts one owner object to three callback interfaces. Each callback casts owner to the type it
 * expects, so an instance must only be invoked through the interface that matches the owner it was
 * built with, or the cast throws ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

import flipboard.createMagazine.CreateCustomMagazineActivity;

public final class ActivityCallbackAdapter implements CompletionRunnable, androidx.media3.session.m.c, androidx.media3.session.x.g {
    /**
     * Kept as Object and cast inside each callback, so its runtime type decides which method may
     * be called.
     */
    public final Object owner;

    public ActivityCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override // androidx.media3.session.x.g
    public void b(androidx.media3.session.u.e controllerInfo) {
        ((androidx.media3.session.x) owner).g.t.r();
    }

    @Override // androidx.media3.session.m.c
    public void c(androidx.media3.session.g receiver, int resultCode) throws RemoteException {
        // Forwards the owner's c field together with the unchanged result code.
        receiver.s0(((androidx.media3.session.m) owner).c, resultCode);
    }

    @Override
    public void run() {
        CreateCustomMagazineActivity activity = (CreateCustomMagazineActivity) owner;
        CreateCustomMagazineActivity.Companion companion = CreateCustomMagazineActivity.Companion;
        activity.getViewModel().onAction();
    }
}
