/*
 * Copies each animator duration-scale change into the scheduler reached through the wrapped
 * listener, keeping its durationScale field current.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleUpdater implements ValueAnimator.DurationScaleChangeListener {
    public final FrameScheduler.DurationScaleListener listener;

    public DurationScaleUpdater(FrameScheduler.DurationScaleListener durationScaleListener) {
        this.listener = durationScaleListener;
    }

    @Override
    public final void onChanged(float scale) {
        this.listener.scheduler.durationScale = scale;
    }
}
