/*
 * Ties one ItemProvider's membership in a ProviderRegistry to a component's lifecycle events, so
 * the provider list changes only on the two transitions around minState and on destroy. Every add
 * or direct removal made here is followed by the registry's onChanged callback.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

// Adds the observer when the lifecycle moves up to minState and removes it when it moves back down.
public final class LifecycleObserverAdapter implements StateListener {
   public final ProviderRegistry owner;
   public final ComponentLifecycle.Stage minState;
   public final ItemProvider observer;

   public LifecycleObserverAdapter(ProviderRegistry owner, ComponentLifecycle.Stage minState, ItemProvider observer) {
      this.owner = owner;
      this.minState = minState;
      this.observer = observer;
   }

   @Override
   public final void onStateChanged(LifecycleHolder source, ComponentLifecycle.Change event) {
      ProviderRegistry registry = this.owner;
      Runnable onChanged = registry.onChanged;
      // A CopyOnWriteArrayList lets other code iterate the providers while this listener adds or
      // removes entries.
      CopyOnWriteArrayList<ItemProvider> providers = registry.providers;
      if (event == ComponentLifecycle.Change.upTo(this.minState)) {
         providers.add(this.observer);
         onChanged.run();
      } else if (event == ComponentLifecycle.Change.ON_DESTROY) {
         // On destroy the registry's own remove method is used instead of a direct list removal,
         // and onChanged is not run here.
         registry.remove(this.observer);
      } else if (event == ComponentLifecycle.Change.downFrom(this.minState)) {
         providers.remove(this.observer);
         onChanged.run();
      }

   }
}
