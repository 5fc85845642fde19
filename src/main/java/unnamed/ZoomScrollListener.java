/*
 * Makes the mouse wheel zoom the image viewer, animating each new scale around the image's current
 * center over 50 ms.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public final class ZoomScrollListener implements View.OnGenericMotionListener {
    public final ImageViewerHost host;

    public ZoomScrollListener(ImageViewerHost host) {
        this.host = host;
    }

    // Mouse wheel: scrolling up zooms in by 1.2x, scrolling down zooms out but not below the minimum scale.
    @Override
    public final boolean onGenericMotion(View view, MotionEvent event) {
        // Only ACTION_SCROLL is handled; returning false leaves all other generic motions to the
        // view.
        if (event.getAction() != 8) {
            return false;
        }
        float value = event.getAxisValue(9);
        ImageViewerHost host = this.host;
        ZoomableImageView imageView = host.imageView;
        // The value comes from AXIS_VSCROLL; for example, a scale of 2.0 becomes 2.4 on a wheel-up
        // and about 1.67 on a wheel-down.
        float scale = value > 0.0f ? imageView.getScale() * 1.2f : Math.max(imageView.getMinScale(), host.imageView.getScale() / 1.2f);
        ZoomableImageView zoomTarget = host.imageView;
        PointF center = zoomTarget.getCenter();
        zoomTarget.zoomTo(scale, center.x, center.y, 50L);
        return true;
    }
}
