package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment extends ComposeDialogFragment implements ComponentSupplier {
    public ComponentContext componentContext;
    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();
    public boolean componentInjected = false;

    /**
     * Creates the wrapping context at most once; the injected flag records whether the base
     * context already belongs to Hilt.
     */
    public final void initContextIfNeeded() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContext(super.getContext(), this);
            this.injected = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment there is no base context, so null is returned instead of building a
        // wrapper around null.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContextIfNeeded();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        // Injection happens once per instance even though both onAttach overloads may run.
        if (!this.componentInjected) {
            this.componentInjected = true;
            Injector injector = (Injector) generatedComponent();
            CommentsActivity fragment = (CommentsActivity) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContext componentContext2 = this.componentContext;
        // A retained fragment reattached to a different activity would keep a stale wrapped
        // context, so reattachment must target the same activity.
        Checks.checkArgument(componentContext2 == null || ComponentManager.unwrapActivity(componentContext2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        if (!this.componentInjected) {
            this.componentInjected = true;
            Injector injector = (Injector) generatedComponent();
            CommentsActivity fragment = (CommentsActivity) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a component context so inflated views can resolve injected
        // dependencies.
        return onGetLayoutInflater.cloneInContext(new ComponentContext(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field ensures other threads see a fully constructed
        // manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
