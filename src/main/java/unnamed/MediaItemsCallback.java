/*
 * Holds a session object and a list of items. When c is called with a controller and a sequence
 * number, it turns every item into a bundle with toBundle(true) and gathers the bundles in an
 * ImmutableList. It then passes that list, wrapped in a BundleListHolder, to the controller's z
 * along with the session's c field and the same sequence number.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class MediaItemsCallback implements androidx.media3.session.m.c {
   public final androidx.media3.session.m session;
   public final List items;

   public MediaItemsCallback(androidx.media3.session.m session, List items) {
      this.session = session;
      this.items = items;
   }

   @Override
   public final void c(androidx.media3.session.g controller, int sequence) throws RemoteException {
      androidx.media3.session.o stub = this.session.c;
      com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();

      // Bundles keep the order of the items. An element that is not a BundleableItem fails the
      // cast with ClassCastException.
      for (int index = 0; index < this.items.size(); ++index) {
         BundleableItem item = (BundleableItem) this.items.get(index);
         builder.add(item.toBundle(true));
      }

      com.google.common.collect.ImmutableList bundles = builder.build();
      controller.z(stub, sequence, new BundleListHolder(bundles), true);
   }
}
