/*
 * Collects back handlers and input tokens for one owner and passes them to a shared HandlerQueue.
 * Tokens are kept in the registered set, so a repeated token never reaches the queue twice.
 * Callbacks are kept in the handlers set and put at the front of the queue. startDispatch then
 * picks the queue's handler for priority -1 and marks it active.
 */
package unnamed

import java.util.LinkedHashSet

class EventDispatcher(@JvmField val host: DispatcherOwner) {

  @JvmField val queue: HandlerQueue = HandlerQueue()

  init {
    // created and dropped right away
    LinkedHashSet<Any>()
  }

  @JvmField val handlers: LinkedHashSet<BackCallback> = LinkedHashSet()
  @JvmField val registered: LinkedHashSet<Any> = LinkedHashSet()

  /**
   * Plain tokens go in at priority -1.
   */
  fun addHandler(hu: CancellableToken) {
    if (registered.add(hu)) {
      queue.addInput(this, hu, -1)
    }
  }

  fun addHandlerWithPriority(handler: PrioritizedToken, priority: Int) {
    // Only 0 and 1 are accepted. For example, 2 throws before anything is recorded.
    if (priority != 1 && priority != 0) {
      throw IllegalArgumentException("Unsupported priority value: $priority")
    }
    if (registered.add(handler)) {
      queue.addInput(this, handler, priority)
    }
  }

  fun startDispatch(h: CancellableToken, event: BackEvent?) {
    val b = queue
    // Does nothing unless activePriority is 0.
    if (b.activePriority != 0) return
    val foundation = b.findHandler(-1)
    b.activeHandler = foundation
    b.activePriority = -1
    b.activeInput = h
    if (event != null) {
      if (foundation != null) {
        TransitionState.InProgress(event, -1)
        foundation.onBackStarted(event)
      }
      b.transitionState.update(null, TransitionState.InProgress(event, -1))
    }
  }

  companion object {
    @JvmStatic
    fun register(dispatcher: EventDispatcher, handler: BackCallback) {
      if (!dispatcher.handlers.add(handler)) return
      val q = dispatcher.queue
      val current: EventDispatcher? = handler.dispatcher
      if (current != null) {
        throw IllegalArgumentException("Handler '$handler' is already registered with a dispatcher")
      }
      // addFirst puts the newest callback ahead of older ones before the queue is told of the
      // change.
      q.handlers.addFirst(handler)
      handler.dispatcher = dispatcher
      q.onHandlersChanged()
    }
  }
}
