/*
 * Decodes image bytes into a Bitmap, optionally downsampled so its longer side fits a limit, then
 * rotates it to match the EXIF orientation tag. toShared moves a bitmap into shared memory where
 * the platform supports it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static Bitmap decodeBitmap(int length, byte[] data, int maxSize) throws IOException {
        BitmapFactory.Options options;
        // A maxSize of -1 means decode at full size with default options.
        if(maxSize == -1) {
            options = null;
        }
        else {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, length, options);
            int largestSide = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halves until the longer side fits, so the sample size is a power of two. Example:
            // 4000x3000 with maxSize 1000 goes 4000 to 2000 to 1000, giving inSampleSize 4 and a
            // bitmap of about 1000x750.
            while(largestSide > maxSize) {
                options.inSampleSize *= 2;
                largestSide /= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if(options != null) {
            options.inSampleSize = 1;
        }
        // BitmapFactory returns null for data it cannot read, and that is turned into an exception
        // here.
        if(bitmap == null) {
            throw ErrorUtils.withMessage(new IllegalStateException(), "Could not decode image data");
        }
        ExifReader exifReader;
        try(InputStream inputStream = new ByteArrayInputStream(data)) {
            exifReader = new ExifReader(inputStream);
        }
        int rotation = 0;
        // Orientation defaults to 1, meaning no rotation, when the tag is missing. Values 3 and 4
        // rotate 180, 6 and 7 rotate 90, 5 and 8 rotate 270, and any other value leaves the bitmap
        // as decoded.
        switch(exifReader.getOrientation(1)) {
            case 3:
            case 4: {
                rotation = 180;
                break;
            }
            case 5:
            case 8: {
                rotation = 270;
                break;
            }
            case 6:
            case 7: {
                rotation = 90;
                break;
            }
        }
        if(rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(((float)rotation));
            // Builds a rotated copy of the whole bitmap; false turns off filtering during the
            // transform.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    public static Bitmap toShared(Bitmap bitmap) {
        // asShared exists from API 31 (0x1F); older versions get the bitmap back unchanged.
        return Build.VERSION.SDK_INT >= 0x1F ? bitmap.asShared() : bitmap;
    }
}
