/*
 * Keeps the FragmentActivity.a host given at construction; releaseHost calls R() on that host's d
 * field.
 */
package unnamed;

public final class FragmentHolder {
    public final androidx.fragment.app.FragmentActivity.a mHost;

    public FragmentHolder(androidx.fragment.app.FragmentActivity.a host) {
        mHost = host;
    }

    public void releaseHost() {
        mHost.d.R();
    }
}
