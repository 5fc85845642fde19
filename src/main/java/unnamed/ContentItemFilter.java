/*
 * Lets only service login and logout events through; every other object is dropped.
 */
package unnamed;

public final class ContentItemFilter implements ItemFilter {
   @Override
   public final boolean test(Object event) {
      return event instanceof ServiceLoginEvent || event instanceof ServiceLogoutEvent;
   }
}
