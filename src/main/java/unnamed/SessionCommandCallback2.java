/*
 * Session callback that calls the controller's j method with the c field of the owner's enclosing
 * instance, the sequence number and the two stored ints.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionCommandCallback2 implements androidx.media3.session.m.c {
    public final androidx.media3.session.m.e owner;
    public final int second;
    public final int third;

    public SessionCommandCallback2(androidx.media3.session.m.e owner, int second, int third) {
        this.owner = owner;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void c(androidx.media3.session.g controller, int seq) throws RemoteException {
        controller.j(this.owner.this$0.c, seq, this.second, this.third);
    }
}
