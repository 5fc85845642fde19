/*
 * Converts a matrix between a view's local and global coordinates using View methods from API 29,
 * called through Api29Impl. The first NoSuchMethodError clears a static flag, so later calls from
 * any instance skip the attempt. When a flag is cleared, the matrix is left unchanged with no
 * fallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformer extends ViewUtilsBase {
    /**
     * Set if {@link #transformMatrixToGlobal(View, Matrix)} is able to be used
     */
    public static boolean canUseGlobal = true;

    /**
     * Set if {@link #transformMatrixToLocal(View, Matrix)} is able to be used
     */
    public static boolean canUseLocal = true;

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        // When the flag is false the call does nothing.
        if (canUseGlobal) {
            try {
                Api29Impl.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError ex) {
                // The flag is static, so this failure disables the path for the whole process.
                canUseGlobal = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (canUseLocal) {
            try {
                Api29Impl.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError ex) {
                canUseLocal = false;
            }
        }
    }

    /**
     * Holds the direct calls to the API 29 View methods apart from the outer class.
     */
    public static final class Api29Impl {

        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }
    }
}
