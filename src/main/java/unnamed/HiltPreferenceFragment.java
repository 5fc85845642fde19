/*
 * Base preference fragment that wires in dependency injection. Attaching wraps the host context in
 * a HiltContextWrapper and injects the fragment once through a lazily built ComponentManager.
 * getContext and the layout inflater hand out the wrapped context, and the default view-model
 * factory is decorated through ViewModelFactories. The component manager is created with
 * double-checked locking on a volatile field, so concurrent callers share one instance.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltPreferenceFragment extends androidx.preference.PreferenceFragmentCompat implements ComponentSource {
    /**
     * Records whether the host context passed ContextReadiness when it was wrapped, which lets
     * getContext still return the wrapper after the fragment's own context is gone.
     */
    public boolean contextReady = false;
    public volatile ComponentManager componentManager;
    public HiltContextWrapper contextWrapper;
    public final Object lock = new Object();
    /**
     * Guards injectFragment so it runs at most once across both onAttach overloads.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper contextWrapper = this.contextWrapper;
        boolean sameContext = true;
        // Reattaching to a different activity fails the check, because the wrapper from the first
        // attach would still point at the old context.
        if (contextWrapper != null && ComponentManager.contextOf(contextWrapper) != activity) {
            sameContext = false;
        }
        StateChecks.check(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // inject creates the wrapper only the first time; later attaches keep it.
        inject();
        if (!this.injected) {
            this.injected = true;
            ((HiltInjector) generatedComponent()).injectFragment((InjectableFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((HiltInjector) generatedComponent()).injectFragment((InjectableFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no context of its own unless the wrapped context was
        // recorded as ready; otherwise it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        inject();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so that views inflated by this fragment see the wrapped context.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void inject() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new HiltContextWrapper(super.getContext(), this);
            this.contextReady = ContextReadiness.isReady(super.getContext());
        }
    }
}
