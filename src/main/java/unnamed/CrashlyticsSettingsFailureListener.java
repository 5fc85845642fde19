/*
 * Logs a failed settings fetch at error level together with its exception, and offers a static
 * helper that adds two ints to a string's length.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class CrashlyticsSettingsFailureListener implements OnFailureListener {
    public static int sumWithLength(int first, int second, String str) {
        // Example: (2, 3, "abc") gives 8; a null string throws NullPointerException.
        return str.length() + first + second;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }
}
