/*
 * Resolves the Application from any Context and stores it in an ApplicationState, which pairs it
 * with a set of callbacks that starts empty.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.HashSet;

public final class ApplicationHolder {

	public final ApplicationState state;

	public ApplicationHolder(Context context) {
		Context applicationContext = context.getApplicationContext();
		// The cast throws ClassCastException if the application context is not an Application
		// instance.
		Application application = (Application) applicationContext;
		this.state = new ApplicationState(application);
	}

	public abstract static class Callback {

	}

	public static final class ApplicationState {

		public final Application application;

		public final HashSet callbacks = new HashSet();

		public ApplicationState(Application application) {
			this.application = application;
		}
	}
}
