/*
 * Presents key-value pairs as a collection of Map.Entry objects. clear, size and remove delegate
 * to the this$0 field of com.google.common.collect.g.a, and contains is answered by a lookup.
 * Every method casts this to that subclass, so any other subclass fails with ClassCastException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Map;

public abstract class MultimapEntries<K, V> extends AbstractCollection<Map.Entry<K, V>> {
   public final void clear() {
      ((com.google.common.collect.g.a)this).this$0.clear();
   }

   public final boolean contains(Object object) {
      boolean absent = false;
      if (object instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)object;
         com.google.common.collect.g.a entries = (com.google.common.collect.g.a)this;
         Object key = entry.getKey();
         Object value = entry.getValue();
         // An entry is present only if b() returns a collection for the key and that collection
         // contains the value. With key a mapped to [1, 2], the entry (a, 2) gives true and (a, 3)
         // gives false.
         Collection collection = (Collection)entries.this$0.b().get(key);
         boolean found;
         if (collection != null && collection.contains(value)) {
            found = true;
         } else {
            found = false;
         }

         return found ? true : absent;
      } else {
         return false;
      }
   }

   public final boolean remove(Object object) {
      boolean removed;
      if (object instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)object;
         com.google.common.collect.g.a entries = (com.google.common.collect.g.a)this;
         Object key = entry.getKey();
         Object value = entry.getValue();
         removed = entries.this$0.remove(key, value);
      } else {
         removed = false;
      }

      return removed;
   }

   public final int size() {
      return ((com.google.common.collect.g.a)this).this$0.size();
   }
}
