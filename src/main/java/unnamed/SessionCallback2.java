/*
 * One callback object serving three interfaces. The target passed in is cast to a different type
 * depending on which interface method is called. The creator must pass an object of the type that
 * the callback in use expects, or the cast fails.
 */
package unnamed;

import android.os.RemoteException;

import flipboard.createMagazine.CreateCustomMagazineActivity;

public final class SessionCallback2 implements SessionCallback, androidx.media3.session.m.c, androidx.media3.session.x.g {
    public final Object target;

    public SessionCallback2(Object obj) {
        this.target = obj;
    }

    /**
     * Here target must be an androidx.media3.session.x.
     */
    @Override // androidx.media3.session.x.g
    public void b(androidx.media3.session.u.e event) {
        ((androidx.media3.session.x) this.target).g.t.m();
    }

    @Override // androidx.media3.session.m.c
    public void c(androidx.media3.session.g session, int i) throws RemoteException {
        session.o0(((androidx.media3.session.m) this.target).c, i);
    }

    @Override // unnamed.SessionCallback
    public void run() {
        // When used as a SessionCallback, target must be a CreateCustomMagazineActivity, and
        // running refreshes its view model.
        CreateCustomMagazineActivity activity = (CreateCustomMagazineActivity) this.target;
        CreateCustomMagazineActivity.Companion companion = CreateCustomMagazineActivity.Companion;
        activity.getViewModel().refresh();
    }
}
