/*
 * A preference fragment base that sets up dependency injection. It wraps its context and layout
 * inflater in a FragmentContextWrapper, creates a FragmentComponentManager lazily, and on first
 * attach hands itself, cast to PushNotificationSettingsFragment, to the generated component's
 * onChanged. ensureInjected builds the wrapper once, and onAttach and getContext both rely on it.
 * The cast means any subclass that is not a PushNotificationSettingsFragment fails on attach.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltPreferenceFragment2 extends androidx.preference.PreferenceFragmentCompat
	implements GeneratedComponentManager {
	
	/** Used to create the injected context. */
	public FragmentContextWrapper contextWrapper;
	
	/**
	 * Set from GetContextFix.isDisabled when the wrapper is built; getContext then uses it to
	 * decide whether to return the wrapper even after the base context has become null.
	 */
	public boolean injected = false;
	
	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated by this fragment get the wrapper as their context, not the plain activity
		// context.
		return result.cloneInContext(new FragmentContextWrapper(result, this));
	}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContextWrapper contextWrapper = this.contextWrapper;
		// The check passes on first attach, when there is no wrapper yet, and also on a later
		// attach to the same activity; attaching to a different activity throws
		// IllegalStateException.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments "+"should not be retained.");
		ensureInjected();
		// The fragmentInjected flag makes onChanged run only once, even if both onAttach overloads
		// run or attach happens again.
		if (!fragmentInjected) {
			fragmentInjected = true;
			((ChangeListener) generatedComponent()).onChanged((PushNotificationSettingsFragment) this);
		}
	}
	
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureInjected();
		if (!fragmentInjected) {
			fragmentInjected = true;
			((ChangeListener) generatedComponent()).onChanged
			((PushNotificationSettingsFragment) this);
		}
	}
	
	/**
	 * Shared by both onAttach overloads so that injection happens once per instance.
	 */
	public boolean fragmentInjected = false;
	/** Guards the one-time creation of {@link #componentManager}. */
	public final Object lock = new Object();

	/** Holds the component manager that injects this fragment. */
	public volatile FragmentComponentManager componentManager;
	
	/** Returns the generated component, creating the component manager once. */
	@Override
	public final Object generatedComponent() {
		// The second null check inside the lock stops two threads from both creating a manager.
		// The volatile field lets the first check see a manager another thread has already
		// published.
		if (componentManager == null) {
			synchronized (lock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
	
	public final void ensureInjected() {
		if (contextWrapper == null) {
			contextWrapper = new FragmentContextWrapper(super.getContext(), this);
			// This reads super.getContext() rather than getContext(), which would call back into
			// this method.
			injected = GetContextFix.isDisabled(super.getContext());
		}
	}
	
	@Override
	public final Context getContext() {
		// Before attach, or after detach when injected is false, this returns null instead of
		// building a wrapper around a null context.
		if (super.getContext() == null && !injected) {
			return null;
		}
		ensureInjected();
		return contextWrapper;
	}
	
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
