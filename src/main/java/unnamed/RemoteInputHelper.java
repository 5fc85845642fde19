/*
 * Configures a RemoteInput.Builder so the user may edit chosen replies before sending, in
 * automatic mode.
 */
package unnamed;

import android.app.RemoteInput;

/**
 * Utility class for RemoteInput-related operations
 */
public final class RemoteInputHelper {
    public static final class BuilderImpl {
        public static void setEditChoicesBeforeSending(RemoteInput.Builder builder) {
            // This method and its constant exist from Android API 29.
            builder.setEditChoicesBeforeSending(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_AUTO);
        }
    }

}
