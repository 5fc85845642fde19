/*
 * Base handler for back-navigation events that an EventDispatcher tracks. Changing enabled
 * refreshes the dispatcher's queue, but only when the value actually changes. unregister detaches
 * the handler from the dispatcher's handler set and from both queue lists, and cancels it first if
 * its back gesture was in progress.
 */
package unnamed

public abstract class BackCallback<T : EventInfo>(public final val key: T, enabled: Boolean = false) {
   public final var dispatcher: EventDispatcher? = null
      internal set

   public final val defaultPriority: List<Nothing> = emptyList()

   public final val priority: List<Nothing> = defaultPriority

   public var enabled: Boolean = enabled
      set(value) {
         if (field != value) {
            field = value
            this.dispatcher?.queue?.refresh()
         }
      }

   init {
      TransitionState.Idle
   }

   public open fun onBackStarted(backEvent: BackEvent) {
   }

   public open fun onBackProgressed(backEvent: BackEvent) {
   }

   /**
    * The default throws UnsupportedOperationException, so any subclass that can receive a
    * completed event must override this.
    */
   public open fun onBackCompleted() {
      throw UnsupportedOperationException("A handler that receives a 'backCompleted' event must override 'onBackCompleted()' to handle the callback.")
   }

   public open fun onBackCancelled() {
   }

   public fun unregister() {
      val dispatcher: EventDispatcher? = this.dispatcher
      if (dispatcher != null) {
         // Nothing happens unless removal succeeds, so calling unregister again, or on a handler
         // not in the set, does nothing.
         if (dispatcher.handlers.remove(this)) {
            val queue: EventQueue = dispatcher.queue!!
            if (this == queue.inProgressHandler) {
               // Only direction -1 calls onBackCancelled; for 1 or any other value the in-progress
               // state is just cleared.
               when (queue.direction) {
                  -1 -> {
                     TransitionState.Idle
                     this.onBackCancelled()
                  }
                  1 -> TransitionState.Idle
               }

               queue.inProgressHandler = null
               queue.direction = 0
               queue.inProgressEvent = null
            }

            queue.primaryHandlers.remove(this)
            queue.secondaryHandlers.remove(this)
            this.dispatcher = null
            // refresh runs last, after the handler has left every list and lost its dispatcher.
            queue.refresh()
         }
      }
   }
}
