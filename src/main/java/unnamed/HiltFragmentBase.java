/*
 * Base fragment that supplies a wrapped context and lazily creates a FragmentComponentManager for
 * dependency injection. On attach it builds one FragmentContextWrapper and checks that a repeated
 * attach comes from the same activity. It requests the generated component on the first attach
 * only. getContext returns that shared wrapper, while layout inflaters are cloned onto a fresh
 * wrapper each time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager {
    public FragmentContextWrapper hiltContext;
    /**
     * volatile so the double-checked creation in generatedComponent makes a fully built manager
     * visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set to false whenever the wrapper is created and never set true here, so getContext returns
     * null exactly when the base context is null.
     */
    public boolean contextReady = false;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Creates the wrapper only once; later calls keep the first wrapper and the base context
     * present at that first call.
     */
    public final void initContext() {
        if (this.hiltContext == null) {
            this.hiltContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextReady = false;
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.hiltContext;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // Passes when no wrapper exists yet or the wrapper's activity is this same activity;
        // re-attaching to a different activity fails the check.
        if (this.hiltContext != null && FragmentComponentManager.findActivity(this.hiltContext) != activity) {
            z = false;
        }
        com.google.common.base.Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // injected ensures the component is requested only on the first attach; getClass on the
        // result acts as a null check.
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps a new FragmentContextWrapper around the inflater, unlike getContext,
        // which reuses one wrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check under lock keeps two threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // Same steps as the Activity overload, but without the same-activity check.
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            injector.getClass();
        }
    }
}
