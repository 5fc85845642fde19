/*
 * Runnable whose type code selects the action. With 0, the target UriHandler handles its work. Any
 * other value only checks that the target is a non-null WorkQueue.Task, failing otherwise.
 */
package unnamed;

import android.net.Uri;

public final class RunnableTask2 implements Runnable {
   public final int type;
   public final Object target;

   public RunnableTask2(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void run() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0:
            UriHandler handler = (UriHandler)target;
            Uri uri = UriHandler.uri;
            handler.handle();
            break;
         default:
            ((WorkQueue.Task)target).getClass();
      }

   }
}
