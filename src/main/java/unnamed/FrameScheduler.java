/*
 * Keeps the list of per-frame callbacks and starts the Choreographer frame loop when the first
 * callback arrives. On API 33 and above it also caches ValueAnimator's duration scale and
 * registers one change handler, held by a DurationScaleListener, which unregister() removes. State
 * is held in plain fields with no locking, and the Choreographer and Looper come from the thread
 * that built the holder.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameScheduler {
    public final ChoreographerHolder choreographerHolder;
    public DurationScaleListener durationScaleListener;
   public final KeyValueMap<FrameCallback, Long> startTimes = new KeyValueMap<>();
   public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
   public final Dispatcher dispatcher = new Dispatcher();
   public final FrameCallbackRunner frameCallback = new FrameCallbackRunner(this);
   public boolean frameScheduled = false;
   public float durationScale = 1.0F;
   /**
    * Holds a separate FrameScheduler for each thread.
    */
   public static final ThreadLocal<FrameScheduler> instance = new ThreadLocal<>();

   public FrameScheduler(ChoreographerHolder choreographerHolder) {
      this.choreographerHolder = choreographerHolder;
   }

   public final void addCallback(FrameAnimation callback) {
      // The first callback starts the frame loop.
      if (this.callbacks.size() == 0) {
         // Only an empty list triggers a post, so adding further callbacks while the list is
         // non-empty does not post again.
         this.choreographerHolder.choreographer.postFrameCallback(new ChoreographerFrameCallback(this.frameCallback));
         if (Build.VERSION.SDK_INT >= 33) {
            // Read again each time the list goes from empty to non-empty, so a scale changed while
            // no callbacks were pending is picked up.
            this.durationScale = ValueAnimator.getDurationScale();
            if (this.durationScaleListener == null) {
               this.durationScaleListener = new DurationScaleListener();
            }

           DurationScaleListener durationScaleListener = this.durationScaleListener;
            // The handler is registered only when none is held; unregister() nulls it, which lets
            // the next start register a fresh one.
            if (durationScaleListener.listener == null) {
               durationScaleListener.listener = new ScaleChangeHandler(this.durationScaleListener);
               ValueAnimator.registerDurationScaleChangeListener(this.durationScaleListener.listener);
            }
         }
      }

      // Duplicates are ignored, so a callback appears at most once even if added repeatedly.
      if (!this.callbacks.contains(callback)) {
         this.callbacks.add(callback);
      }
   }

   public static final class ChoreographerHolder {
      /**
       * Choreographer.getInstance() and Looper.myLooper() are per-thread, so the holder binds to
       * the thread that constructs it; myLooper() is null on a thread without a Looper.
       */
      public final Choreographer choreographer = Choreographer.getInstance();
      public final Looper looper = Looper.myLooper();
   }

   public final class Dispatcher {
   }

   public final class DurationScaleListener {
      public final FrameScheduler scheduler = FrameScheduler.this;
      public ScaleChangeHandler listener;

      public final boolean unregister() {
         // Returns the platform's result, and the field is cleared either way.
         boolean unregistered = ValueAnimator.unregisterDurationScaleChangeListener(listener);
         listener = null;
         return unregistered;
      }
   }

   public interface FrameCallback {
      boolean onFrame(long frameTime);
   }
}
