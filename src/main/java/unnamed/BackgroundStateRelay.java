/*
 * Listens for background-state changes of a qu4 owner and, only when the reported flag is false,
 * calls c() on the object returned by owner.h.get().
 */
package unnamed;

public final class BackgroundStateRelay implements qu4.a {
    public final qu4 owner;

    public BackgroundStateRelay(qu4 qu4Var) {
        this.owner = qu4Var;
    }

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        if (!z) {
            this.owner.h.get().c();
        }
    }
}
