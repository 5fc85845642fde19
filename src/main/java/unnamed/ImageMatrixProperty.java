/*
 * Exposes an ImageView's image matrix as a Matrix-typed Property for use by property animators.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
    /**
     * get copies into this one matrix and returns it, so each later get overwrites a result the
     * caller kept.
     */
    public final Matrix tempMatrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public final Object get(Object imageView) {
        this.tempMatrix.set(((ImageView) imageView).getImageMatrix());
        return this.tempMatrix;
    }

    @Override
    public final void set(Object imageView, Object matrix) {
        ((ImageView) imageView).setImageMatrix((Matrix) matrix);
    }
}
