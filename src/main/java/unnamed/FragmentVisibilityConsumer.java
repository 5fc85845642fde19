/*
 * Consumer that casts each value to FragmentEvent and, only when the manager's O check returns
 * true, passes the event's value to n with false.
 */
package unnamed;

public final class FragmentVisibilityConsumer implements ObjectConsumer {
    public final androidx.fragment.app.FragmentManager fragment;

    public FragmentVisibilityConsumer(androidx.fragment.app.FragmentManager lVar) {
        this.fragment = lVar;
    }

    @Override // unnamed.ObjectConsumer
    public final void accept(Object obj) {
        FragmentEvent event = (FragmentEvent) obj;
        androidx.fragment.app.FragmentManager lVar = this.fragment;
        if (lVar.O()) {
            lVar.n(event.value, false);
        }
    }
}
