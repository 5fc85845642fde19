/*
 * Base dialog fragment that gives subclasses a Hilt component and hands out a
 * FragmentContextWrapper as its context. The component manager is created lazily with
 * double-checked locking. Both onAttach overloads build the wrapper if needed and request the
 * component the first time; componentInjected makes that request happen once per instance. The
 * Activity overload also rejects an attach to a different activity than the one the existing
 * wrapper refers to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment extends ComposeDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();
    public boolean componentInjected = false;

    public final void initContextIfNeeded() {
        // The wrapper is built once and then reused, so later calls keep the base context captured
        // on the first call.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.injected = false;
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment the base context is null, and this returns null instead of building a
        // wrapper around it.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContextIfNeeded();
        return this.componentContext;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        if (!this.componentInjected) {
            this.componentInjected = true;
            Object injector = generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext2 = this.componentContext;
        // checkState throws IllegalStateException with this message when a wrapper already exists
        // and its activity differs from the one now attaching.
        com.google.common.base.Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        if (!this.componentInjected) {
            this.componentInjected = true;
            Object injector = generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context that wraps the original inflater and
        // this fragment, rather than the plain inherited context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // componentManager is volatile, so the unlocked first check sees a fully built manager.
        // The second check under the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
