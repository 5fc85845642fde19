package unnamed;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runnable whose mode picks the work. Mode 0 passes the target controller to the static m of
 * DTBAdMRAIDBannerController. Any other mode treats the target as FirebaseMessaging and calls its
 * f method only when a() on its f field returns true; otherwise it does nothing.
 */
public final class TaskRunner implements Runnable {
    public final int mode;

    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                DTBAdMRAIDBannerController.m((DTBAdMRAIDBannerController) this.target);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                if (firebaseMessaging.f.a()) {
                    firebaseMessaging.f();
                    return;
                }
                return;
        }
    }
}
