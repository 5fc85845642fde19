package unnamed;

import android.view.View;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * As a Provider, the target must be a no-argument Constructor. As a click listener, it must be a
 * DebugResetPreferenceFragment. The other cast throws ClassCastException.
 */
public final class ConstructorInvoker implements Provider, Preference.OnPreferenceClickListener {
  public ConstructorInvoker(Object target) {
    this.target = target;
  }

  @Override
  public Object provide() {
    Constructor constructor = (Constructor) target;
    try {
      // A null argument array is accepted for a constructor that takes no parameters.
      return constructor.newInstance((Object[]) null);
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args", e);
    } catch (InvocationTargetException e) {
      // The constructor's own exception is reported, unwrapped via getCause. If raise returns,
      // null is provided.
      ErrorReporter.raise("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args", e.getCause());
      return null;
    } catch (IllegalAccessException e) {
      ReflectionUtil.Support support = ReflectionUtil.SUPPORT;
      ErrorReporter.raise("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
      return null;
    }
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    DebugResetPreferenceFragment debugResetPreferenceFragment = (DebugResetPreferenceFragment) target;
    // Resets the flag to false.
    PreferenceStore.preferences().edit().putBoolean("has_seen_user_comm_search_more_topics_tooltip", false).apply();
    View view = debugResetPreferenceFragment.getView();
    // The snackbar is skipped when the fragment has no view, and the click counts as handled
    // either way.
    if (view != null) {
      Snackbar.make(view, "Search more topics prompt state cleared", -1).show();
    }
    return true;
  }

  public final Object target;
}
