/*
 * Runnable that runs one of two tasks on its payload, chosen by kind. Kind 0 releases a pending
 * DRM session request. Any other kind stores a user-data string in UserDataStore's shared
 * preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable6 implements Runnable {
   public final int kind;
   public final Object payload;

   public TaskRunnable6(Object payload, final int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            SessionManager.PendingRequest request = (SessionManager.PendingRequest)payload;
            // The released flag makes the release run at most once. The request is also removed
            // from its owner's pending collection.
            if (!request.released) {
               DrmSession session = request.session;
               if (session != null) {
                  session.release(request.dispatcher);
               }

               request.outer.pending.remove(request);
               request.released = true;
            }
            break;
         default:
            String userData = (String)payload;
            // Skipped when the crash shield marks UserDataStore as crashing. Any throwable from
            // the write goes to the crash shield instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(UserDataStore.class)) {
               try {
                  if (!UserDataStore.d.get()) {
                     UserDataStore.a.b();
                  }

                  SharedPreferences preferences = UserDataStore.c;
                  // If the preferences field is still null, this throws instead of writing.
                  if (preferences == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                     throw null;
                  }

                  preferences.edit().putString("com.facebook.appevents.UserDataStore.internalUserData", userData).apply();
               } catch (Throwable e) {
                  com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, UserDataStore.class);
               }
            }
      }
   }
}
