package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Date;

/**
 * Records the outcome of a remote config fetch in shared preferences and returns the task
 * unchanged. Success stores status -1 with the fetch time, throttling stores 2, and any other
 * failure stores 1. Each write holds the store's info lock, so it does not interleave with other
 * readers and writers of that lock.
 */
public final class RemoteConfigFetchContinuation implements Continuation {

	public final com.google.firebase.remoteconfig.internal.ConfigFetchHandler config;
	public final Date fetchTime;

	public RemoteConfigFetchContinuation(com.google.firebase.remoteconfig.internal.ConfigFetchHandler config, Date fetchTime) {
		this.config = config;
		this.fetchTime = fetchTime;
	}

	@Override
	public final Object then(Task task) {
		com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler = this.config;
		Date time = this.fetchTime;

		if (task.isSuccessful()) {
			com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient store = handler.frcSharedPrefs;
			synchronized (store.frcInfoLock) {
				// The time is the Date captured at construction, stored as epoch milliseconds;
				// apply commits asynchronously.
				store.frcSharedPrefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", time.getTime()).apply();
				return task;
			}
		}

		Exception exception = task.getException();
		// An unsuccessful task with no exception, such as a canceled one, leaves the stored status
		// untouched.
		if (exception == null) {
			return task;
		}

		if (exception instanceof FetchThrottledException) {
			com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient store = handler.frcSharedPrefs;
			synchronized (store.frcInfoLock) {
				store.frcSharedPrefs.edit().putInt("last_fetch_status", 2).apply();
				return task;
			}
		}

		com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient store = handler.frcSharedPrefs;
		synchronized (store.frcInfoLock) {
			store.frcSharedPrefs.edit().putInt("last_fetch_status", 1).apply();
			return task;
		}
	}
}
