/*
 * Wraps one target object and plays one of two unrelated roles, depending on what it holds. As a
 * Provider, it treats the target as a reflective Constructor, builds a no-argument instance and
 * rethrows reflection failures as runtime exceptions. As a preference click listener, it treats
 * the target as a DebugResetPreferenceFragment, resets a stored tooltip flag and confirms with a
 * snackbar.
 */
package unnamed;

import android.view.View;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorInvoker implements Provider, Preference.OnPreferenceClickListener {
  public ConstructorInvoker(Object target) {
    this.target = target;
  }

  @Override
  public Object provide() {
    // The cast throws ClassCastException if the target is not a Constructor, for example when this
    // instance was built for the preference role.
    Constructor constructor = (Constructor) target;
    try {
      return constructor.newInstance((Object[]) null);
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
    } catch (InvocationTargetException e) {
      // The constructor's own exception is reported, unwrapped via getCause.
      throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
    } catch (IllegalAccessException e) {
      // Access failures are turned into an exception by ReflectionHelper rather than wrapped here.
      throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e);
    }
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    DebugResetPreferenceFragment debugResetPreferenceFragment = (DebugResetPreferenceFragment) target;
    // Writing false makes the tooltip count as unseen again. apply() saves asynchronously.
    PreferenceStore.preferences().edit().putBoolean("has_seen_user_comm_search_more_topics_tooltip", false).apply();
    View view = debugResetPreferenceFragment.getView();
    // getView() is null when the fragment has no view, and then no snackbar is shown.
    if (view != null) {
      Snackbar.make(view, "Search more topics prompt state cleared", Snackbar.LENGTH_SHORT).show();
    }
    // Returning true marks the click as handled.
    return true;
  }

  public final Object target;
}
