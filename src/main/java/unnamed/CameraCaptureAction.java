/*
 * Launches a camera capture that writes its photo into a newly created file in the app's private
 * storage, shared through a FileProvider URI. The file goes under an avatar_images folder in the
 * activity's files directory; if it cannot be created, nothing is launched. The URI is given to
 * each matching camera activity and to a CameraResultHandler that receives the result for request
 * code 123.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import flipboard.activities.FlipboardActivity;

import java.io.File;
import java.io.IOException;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CameraCaptureAction implements Function0 {
    public final AvatarPicker host;

    public CameraCaptureAction(AvatarPicker picker) {
        host = picker;
    }

    @Override
    public final Object invoke() {
        AvatarPicker picker = host;
        FlipboardActivity flipboardActivity = picker.activity;
        // The name is the current clock value in milliseconds plus .jpg, e.g. a clock value of
        // 1234 gives 1234.jpg.
        String str = System.currentTimeMillis() + ".jpg";
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        File filesDir = flipboardActivity.getFilesDir();
        File file;
        if (filesDir != null) {
            File directory = new File(filesDir, "avatar_images");
            file = new File(directory, str);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                // createNewFile returns false when the name already exists, so a clash drops the
                // capture rather than overwriting the file.
                if (!file.createNewFile()) {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
            }
        } else {
            file = null;
        }
        if (file != null) {
            Uri uri = FileProvider.getUriForFile(flipboardActivity, flipboardActivity.getString(flipboard.core.R.string.share_file_provider_authorities), file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output extra tells the camera app where to write the full-size image.
            intent.putExtra("output", uri);
            // Every camera app that may handle the capture needs write access to the target file
            for (ResolveInfo resolveInfo : flipboardActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                flipboardActivity.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            flipboardActivity.startActivityForResultInternal(intent, 123, new CameraResultHandler(picker, uri), null);
        }
        return Unit.INSTANCE;
    }
}
