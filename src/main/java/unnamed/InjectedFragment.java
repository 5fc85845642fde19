/*
 * Base fragment that wires dependency injection. It lazily builds a FragmentComponentManager,
 * wraps the fragment's context in a FragmentContextWrapper, and on the first attach injects
 * dependencies through the generated component. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so anything resolved through the fragment sees the wrapper. The concrete
 * subclass must be a MastodonConnectFragment, because attach casts this to that type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class InjectedFragment extends androidx.fragment.app.Fragment implements GeneratedComponentManager {

    /**
     * getContext returns null while the base context is null and this flag is false.
     */
    public boolean injectedContextReady = false;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * The field is volatile for the double-checked locking in generatedComponent, so a manager
     * built under componentLock is seen by other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final void ensureContext() {
        // The wrapper is created only once; later calls keep the first wrapper even if the base
        // context changes.
        if (contextWrapper == null) {
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            injectedContextReady = false;
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, so callers get null instead of a wrapper around
        // a null context.
        if (super.getContext() == null && !injectedContextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // This check trips when a second attach brings an activity other than the one the existing
        // wrapper resolves to, as with a fragment re-attached to a new activity.
        com.google.common.base.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // Dependencies are injected only on the first attach.
        if (!injected) {
            injected = true;
            ((MastodonConnectFragmentInjector) generatedComponent()).injectMastodonConnectFragment((MastodonConnectFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call builds a new wrapper around the inflater and clones the inflater into it, so
        // inflated views resolve through the wrapped context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked test skips the lock once the manager exists, and the locked test stops two
        // threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        // This follows the same steps as onAttach(Activity) but without the activity check. The
        // injected flag keeps a repeated attach from injecting twice.
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ((MastodonConnectFragmentInjector) generatedComponent()).injectMastodonConnectFragment((MastodonConnectFragment) this);
        }
    }

}
