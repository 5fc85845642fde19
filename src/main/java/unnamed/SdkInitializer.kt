/*
 * One-time SDK startup plus a Tasks continuation that always yields true. initialize wires the
 * application context into shared holders: the service registry's handler bridge, UI mode, display
 * density and window manager, an HDMI audio receiver and a foreground tracker. The initGuard flag
 * means only the first call does this work.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Canvas
import android.os.Handler
import android.view.WindowManager

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SdkInitializer : SuccessContinuation<Void?, Boolean> {
    companion object {
        /**
         * Entry i holds 10 to the power i, for i from 0 to 9.
         */
        @JvmField
        val POWERS_OF_TEN: IntArray = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

        @JvmField
        val NO_OWNER_SENTINEL: NamedMarker = NamedMarker("NO_OWNER")

        @JvmStatic
        fun createBitmapCanvas(image: BitmapImage): CanvasWrapper {
            val emptyCanvas = CanvasDefaults.emptyCanvas
            val canvas = CanvasWrapper()
            canvas.nativeCanvas = Canvas(BitmapImages.toAndroidBitmap(image))
            return canvas
        }

        /**
         * Its activated flag is set by the first initialize call, and later calls skip all setup.
         */
        @JvmField
        val initGuard = ActivationState()

        @JvmStatic
        fun newDisabledHolder(): FlagHolder {
            return FlagHolder(false)
        }

        @JvmStatic
        fun initialize(context: Context) {
            // The application context is the one stored and registered, even when an Activity is
            // passed in.
            val context2 = context.applicationContext
            ArgumentChecks.checkNotNull(context2, "Application Context cannot be null")
            val guard = initGuard
            if (!guard.activated) {
                guard.activated = true
                val registry = ServiceRegistry.getInstance()
                val registryState = registry.state
                val callbacks = HandlerCallbacks()
                // The no-argument Handler binds to the calling thread's Looper, so initialize must
                // run on a thread that has one.
                val handler = Handler()
                registry.handlerBridge = HandlerBridge(handler, context2, callbacks, registry)
                val isApplication = context2 is Application
                // Lifecycle callbacks can only be registered when the context is an Application;
                // otherwise this step is skipped.
                if (isApplication) {
                    (context2 as Application).registerActivityLifecycleCallbacks(LifecycleTracker.instance)
                }
                UiModeHolder.uiModeManager = context2.getSystemService("uimode") as UiModeManager?
                val previousWindowManager = DisplayInfo.windowManager
                DisplayInfo.density = context2.resources.displayMetrics.density
                DisplayInfo.windowManager = context2.getSystemService("window") as WindowManager?
                val audioState = HdmiAudioMonitor.state
                val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
                context2.registerReceiver(HdmiAudioReceiver(), filter)
                ContextHolder.instance.context = context2.applicationContext
                val tracker = ForegroundTracker.instance
                val observer = tracker.lifecycleObserver
                // The started flag keeps the foreground observer from being registered or seeded
                // twice.
                if (!tracker.started) {
                    if (isApplication) {
                        (context2 as Application).registerActivityLifecycleCallbacks(observer)
                    }
                    observer.listener = tracker
                    observer.registered = true
                    val processInfo = ActivityManager.RunningAppProcessInfo()
                    // getMyMemoryState fills in this process's importance, which seeds the
                    // starting foreground state before any lifecycle callback arrives.
                    ActivityManager.getMyMemoryState(processInfo)
                    observer.foreground =
                        processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    tracker.isForeground = observer.foreground
                    tracker.started = true
                }
            }
        }
    }

    /**
     * The incoming result is ignored; the chained task always completes with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult<Boolean>(true)
    }
}
