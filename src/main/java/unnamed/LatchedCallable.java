/*
 * Runs a task for a waiting thread. The result goes to the holder through setSection, and
 * afterwards the latch taken from the holder is counted down. The latch is read before the task
 * runs, a null latch is skipped, and call returns null.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LatchedCallable implements Callable {
   public final SectionFollowCallback holder;
   public final Callable task;

   public LatchedCallable(SectionFollowCallback holder, Callable task) {
      this.holder = holder;
      this.task = task;
   }

   // Stores the task's result in the holder and always releases the holder's latch.
   @Override
   public final Object call() throws Exception {
      Callable task = this.task;
      SectionFollowCallback holder = this.holder;
      CountDownLatch latch = (CountDownLatch) holder.getActivity();

      try {
         holder.setSection(task.call());
      } finally {
         if (latch != null) {
            latch.countDown();
         }
      }

      return null;
   }
}
