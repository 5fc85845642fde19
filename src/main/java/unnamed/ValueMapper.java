/*
 * A Function1 whose kind picks an action on its stored target. Kind 0 turns a collection element
 * into text, kind 1 completes a pending call's result with null, and any other kind stores the
 * input as the holder's item.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {

   public final int kind;
   public final Object target;


   public ValueMapper(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object invoke(Object input) {
      switch (kind) {
         case 0:
            Object self = (BaseCollection)this.target;
            Object text;
            // A collection containing itself prints "(this Collection)" in place of the element,
            // which prevents endless recursion when building its text.
            if(input == self) {
               text = "(this Collection)";
            } else {
               text = String.valueOf(input);
            }

            return text;
         case 1:
            PendingCall pending = (PendingCall)this.target;
            Throwable error = (Throwable)input;
            // The error is not used; the result completes with null whatever failed.
            pending.result.complete(null);
            return Unit.INSTANCE;
         default:
            ItemHolder holder = (ItemHolder)this.target;
            ((HolderItem)input).getClass();
            holder.item = (HolderItem)input;
            return Unit.INSTANCE;
      }
   }
}
