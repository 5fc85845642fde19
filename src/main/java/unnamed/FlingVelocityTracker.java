/*
 * Turns a stream of motion events on one axis into fling requests for a ProgressTracker. Each
 * event first refreshes the cached minimum and maximum fling velocities when its source, device or
 * axis differs from the previous event's, then feeds a VelocityTracker. Before API 34, rotary
 * encoder input on axis 26 also goes into a 20-sample ring buffer kept in TrackerRegistry, from
 * which its own velocity is computed. The velocity, scaled by the scroller's progress, is dropped
 * below the minimum, clamped to the maximum and passed to consumeScroll, and the scroller is reset
 * when the range changed or the direction flipped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

public final class FlingVelocityTracker {
    public final Context context;
    public final ProgressTracker scroller;
    /**
     * Created lazily on the first event that has a usable minimum velocity, and recycled and
     * cleared when the device reports none.
     */
    public VelocityTracker velocityTracker;
    /**
     * Together with lastSource and lastDeviceId this forms the key of the cached flingRange; all
     * three must match the incoming event for the cached range to be reused.
     */
    public int axis = -1;
    public int lastSource = -1;
    public int lastDeviceId = -1;
    // [0] = minimum fling velocity, [1] = maximum fling velocity
    public final int[] flingRange = {2147483647, 0};
    /**
     * Last velocity handed to consumeScroll, or 0 if the scroller refused it; its sign is compared
     * with the next velocity to detect a change of direction.
     */
    public float lastVelocity;

    public FlingVelocityTracker(Context context, ProgressTracker scroller) {
        this.context = context;
        this.scroller = scroller;
    }

    /**
     * Must be called for every event of a gesture in order, because both the platform tracker and
     * the ring buffer build on earlier samples.
     */
    public final void onMotionEvent(MotionEvent motionEvent, int axis) {
        boolean rangeChanged;
        Context context = this.context;
        int source = motionEvent.getSource();
        int deviceId = motionEvent.getDeviceId();
        int lastSource = this.lastSource;
        int[] flingRange = this.flingRange;
        // The range is recomputed only when source, device or axis changed, and rangeChanged then
        // forces a scroller reset further down.
        if (lastSource == source && this.lastDeviceId == deviceId && this.axis == axis) {
            rangeChanged = false;
        } else {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            int minDeviceId = motionEvent.getDeviceId();
            int minSource = motionEvent.getSource();
            int minVelocity;
            // From API 34 the helper reports per-device, per-axis limits; older versions fall back
            // to the device's motion ranges and platform dimensions.
            if (Build.VERSION.SDK_INT >= 34) {
                Method method = FlingReflection.method;
                minVelocity = FlingReflection.helper.minVelocity(viewConfiguration, minDeviceId, axis, minSource);
            } else {
                Method method = FlingReflection.method;
                InputDevice device = InputDevice.getDevice(minDeviceId);
                // A device that is gone, or has no motion range for this axis, gets
                // Integer.MAX_VALUE, which disables flinging below.
                if (device == null || device.getMotionRange(axis, minSource) == null) {
                    minVelocity = Integer.MAX_VALUE;
                } else {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    // rotary encoder source with the scroll axis
                    if (minSource == 4194304 && axis == 26) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android");
                    }
                    Objects.requireNonNull(viewConfiguration);
                    // -1 means the event is not rotary scrolling, so the generic scaled minimum is
                    // used; 0 means getIdentifier found no such platform dimen, so flinging is
                    // disabled.
                    if (identifier == -1) {
                        minVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
                    } else if (identifier == 0) {
                        minVelocity = Integer.MAX_VALUE;
                    } else {
                        int dimensionPixelSize = resources.getDimensionPixelSize(identifier);
                        // A negative configured dimension also disables flinging.
                        minVelocity = dimensionPixelSize >= 0 ? dimensionPixelSize : Integer.MAX_VALUE;
                    }
                }
            }
            flingRange[0] = minVelocity;
            int maxDeviceId = motionEvent.getDeviceId();
            int maxSource = motionEvent.getSource();
            int maxVelocity;
            if (Build.VERSION.SDK_INT >= 34) {
                maxVelocity = FlingReflection.helper.maxVelocity(viewConfiguration, maxDeviceId, axis, maxSource);
            } else {
                InputDevice device = InputDevice.getDevice(maxDeviceId);
                if (device == null || device.getMotionRange(axis, maxSource) == null) {
                    // The maximum uses Integer.MIN_VALUE for the same unsupported cases as the
                    // minimum.
                    maxVelocity = Integer.MIN_VALUE;
                } else {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    if (maxSource == 4194304 && axis == 26) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android");
                    }
                    Objects.requireNonNull(viewConfiguration);
                    if (identifier == -1) {
                        maxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
                    } else if (identifier == 0) {
                        maxVelocity = Integer.MIN_VALUE;
                    } else {
                        maxVelocity = resources.getDimensionPixelSize(identifier);
                        if (maxVelocity < 0) {
                            maxVelocity = Integer.MIN_VALUE;
                        }
                    }
                }
            }
            flingRange[1] = maxVelocity;
            // The key is stored only after both limits are written, so a later event with the same
            // key reuses them.
            this.lastSource = source;
            this.lastDeviceId = deviceId;
            this.axis = axis;
            rangeChanged = true;
        }
        int minFling = flingRange[0];
        VelocityTracker currentTracker = this.velocityTracker;
        // With no usable minimum the tracker is released and the event ignored, so a later
        // supported event starts with a fresh tracker.
        if (minFling == Integer.MAX_VALUE) {
            if (currentTracker != null) {
                currentTracker.recycle();
                this.velocityTracker = null;
                return;
            }
            return;
        }
        if (currentTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker tracker = this.velocityTracker;
        Map<VelocityTracker, VelocityState> map = TrackerRegistry.trackers;
        tracker.addMovement(motionEvent);
        // Before API 34 rotary encoder scroll velocity is tracked in a ring buffer of 20 samples
        if (Build.VERSION.SDK_INT < 34 && motionEvent.getSource() == 4194304) {
            Map<VelocityTracker, VelocityState> states = TrackerRegistry.trackers;
            // One VelocityState per tracker, created on its first rotary sample and kept in the
            // shared TrackerRegistry map.
            if (!states.containsKey(tracker)) {
                states.put(tracker, new VelocityState());
            }
            VelocityState state = states.get(tracker);
            long[] timestamps = state.timestamps;
            long eventTime = motionEvent.getEventTime();
            // A gap of more than 40 ms since the newest sample starts a new gesture: the buffer is
            // emptied and the velocity zeroed.
            if (state.count != 0 && eventTime - timestamps[state.index] > ((long) 40)) {
                state.count = 0;
                state.velocity = 0.0f;
            }
            // The index advances before writing, so it points at the newest sample, and count
            // stops at 20 while older slots are overwritten; e.g. index 19 and count 20 become
            // index 0 and count 20, replacing slot 0.
            int nextIndex = (state.index + 1) % 20;
            state.index = nextIndex;
            int count = state.count;
            if (count != 20) {
                state.count = count + 1;
            }
            // Each sample keeps the event's axis-26 value, which the velocity code treats as the
            // distance moved since the previous sample.
            state.axisValues[nextIndex] = motionEvent.getAxisValue(26);
            timestamps[state.index] = eventTime;
        }
        // Units of 1000 give velocity per second; Float.MAX_VALUE leaves the platform result
        // unclamped because clamping against flingRange happens later.
        tracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
        // Present only for trackers that have received rotary samples before API 34; when present
        // its velocity is recomputed on every event.
        VelocityState fallbackState = TrackerRegistry.trackers.get(tracker);
        if (fallbackState != null) {
            float[] axisValues = fallbackState.axisValues;
            long[] timestamps = fallbackState.timestamps;
            float velocity;
            if (fallbackState.count < 2) {
                velocity = 0.0f;
            } else {
                int lastIndex = fallbackState.index;
                // Oldest kept sample: e.g. index 3 and count 5 give (3 + 20 - 4) % 20 = 19, so
                // slots 19, 0, 1, 2 and 3 are used.
                int start = ((lastIndex + 20) - (fallbackState.count - 1)) % 20;
                long lastTime = timestamps[lastIndex];
                long startTime;
                // drop samples older than 100 ms
                while (true) {
                    startTime = timestamps[start];
                    // The loop ends at the latest on the newest sample, whose time difference is
                    // 0, and each dropped sample also lowers count so the state forgets it.
                    if (lastTime - startTime <= 100) {
                        break;
                    }
                    fallbackState.count--;
                    start = (start + 1) % 20;
                }
                if (fallbackState.count < 2) {
                    velocity = 0.0f;
                } else if (fallbackState.count == 2) {
                    int next = (start + 1) % 20;
                    // With two samples the velocity is the newer sample's distance over the time
                    // between them, e.g. 30 over 10 ms gives 3 per ms; equal timestamps give 0.
                    velocity = startTime == timestamps[next] ? 0.0f : axisValues[next] / ((float) (timestamps[next] - startTime));
                } else {
                    // velocity derived from the accumulated kinetic energy of the samples
                    float work = 0.0f;
                    int segments = 0;
                    for (int step = 0; step < fallbackState.count - 1; step++) {
                        int current = (step + start) % 20;
                        long currentTime = timestamps[current];
                        int next = (current + 1) % 20;
                        // Samples sharing a timestamp are skipped so that no segment divides by
                        // zero.
                        if (timestamps[next] != currentTime) {
                            segments++;
                            float sign = work < 0.0f ? -1.0f : 1.0f;
                            // Velocity implied by the energy so far, sign times sqrt(2 * |work|).
                            float previousVelocity = sign * ((float) Math.sqrt((double) (Math.abs(work) * 2.0f)));
                            float segmentVelocity = axisValues[next] / ((float) (timestamps[next] - currentTime));
                            // Energy grows by the change in velocity times the segment's speed,
                            // and the first counted segment is halved; e.g. one segment of 4 per
                            // ms gives 16, halved to 8, and sqrt(2 * 8) = 4 recovers that
                            // velocity.
                            work += (segmentVelocity - previousVelocity) * Math.abs(segmentVelocity);
                            if (segments == 1) {
                                work *= 0.5f;
                            }
                        }
                    }
                    velocity = (work < 0.0f ? -1.0f : 1.0f) * ((float) Math.sqrt((double) (Math.abs(work) * 2.0f)));
                }
            }
            // Per-millisecond velocity becomes per-second, and the clamp to plus or minus
            // Float.MAX_VALUE turns infinite results into finite ones.
            fallbackState.velocity = velocity * 1000.0f;
            if (fallbackState.velocity < (-Math.abs(Float.MAX_VALUE))) {
                fallbackState.velocity = -Math.abs(Float.MAX_VALUE);
            } else if (fallbackState.velocity > Math.abs(Float.MAX_VALUE)) {
                fallbackState.velocity = Math.abs(Float.MAX_VALUE);
            }
        }
        float axisVelocity;
        if (Build.VERSION.SDK_INT >= 34) {
            axisVelocity = ((TrackerRegistry.Api34Velocity) null).axisVelocity(tracker, axis);
        } else if (axis == 0) {
            axisVelocity = tracker.getXVelocity();
        } else if (axis == 1) {
            axisVelocity = tracker.getYVelocity();
        } else {
            VelocityState state = TrackerRegistry.trackers.get(tracker);
            axisVelocity = state != null && axis == 26 ? state.velocity : 0.0f;
        }
        // The velocity is multiplied by the scroller's progress factor before any threshold check,
        // so the minimum and maximum apply to the scaled value.
        float progress = this.scroller.getProgress() * axisVelocity;
        float signum = Math.signum(progress);
        // Reset when the range was just recomputed or the new sign differs from the last fling's,
        // unless the new value is zero; a last value of 0 counts as a different sign, so any
        // nonzero velocity after a refused fling also resets.
        if (rangeChanged || !(signum == Math.signum(this.lastVelocity) || signum == 0.0f)) {
            this.scroller.reset();
        }
        // Below the minimum nothing is flung and lastVelocity keeps its previous value.
        if (Math.abs(progress) < ((float) flingRange[0])) {
            return;
        }
        // Clamps to the range from minus max to max, e.g. a max of 8000 turns 12000 into 8000 and
        // -9000 into -8000.
        float max = Math.max((float) (-flingRange[1]), Math.min(progress, (float) flingRange[1]));
        // lastVelocity records the fling only if consumeScroll accepted it.
        this.lastVelocity = this.scroller.consumeScroll(max) ? max : 0.0f;
    }
}
