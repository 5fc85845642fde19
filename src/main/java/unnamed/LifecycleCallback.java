/*
 * Hooks for a host fragment being attached or removed, plus detach and refresh events.
 */
package unnamed;

public interface LifecycleCallback {
    void onAttach(HostFragment frag);
    void onRemove(HostFragment frag);
    void onDetach();
    void onRefresh();
}
