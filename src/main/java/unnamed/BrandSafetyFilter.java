/*
 * Predicate over feed items that decides whether an item may appear alongside an ad under
 * brand-safety rules; each check is delegated to BrandSafetyChecker.checkBrandSafe. An item whose
 * ad holder carries brand-safety keys is checked against each item in items. Any other item is
 * checked against the ad and keys of the item currently in itemHolder, if that item has both.
 */
package unnamed;

import flipboard.model.Ad;
import flipboard.model.BrandSafetyKeys;
import flipboard.model.FeedItem;
import flipboard.service.PaginatorAdManager;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class BrandSafetyFilter implements Function1 {
   public final ArrayList items;
   public final MutableHolder itemHolder;

   public BrandSafetyFilter(ArrayList items, MutableHolder itemHolder) {
      this.items = items;
      this.itemHolder = itemHolder;
   }

   @Override
   public final Object invoke(Object value) {
      FeedItem item = (FeedItem)value;
      item.getClass();
      PaginatorAdManager.PlacedAd holder = item.getAdHolder();
      BrandSafetyKeys keys = null;
      boolean safe = true;
      boolean result = true;
      // In this branch the loop stops at the first related item that fails. The result is
      // therefore false if any item fails, and true when items is empty.
      if ((holder != null ? holder.brandSafetyKeys : null) != null) {
         if (!this.items.isEmpty()) {
            Iterator iterator = this.items.iterator();

            do {
               if (!iterator.hasNext()) {
                  break;
               }

               FeedItem relatedItem = (FeedItem)iterator.next();
               BrandSafetyChecker checker = BrandSafetyChecker.INSTANCE;
               Ad holderAd = holder.ad;
               holderAd.getClass();
               BrandSafetyKeys holderKeys = holder.brandSafetyKeys;
               holderKeys.getClass();
               safe = checker.checkBrandSafe(relatedItem, holderAd, holderKeys);
               result = safe;
            } while(safe);
         }
      } else {
         FeedItem heldItem = (FeedItem)this.itemHolder.value;
         if (heldItem != null) {
            PaginatorAdManager.PlacedAd heldHolder = heldItem.getAdHolder();
            if (heldHolder != null) {
               keys = heldHolder.brandSafetyKeys;
            }
         }

         FeedItem heldItemForAd = (FeedItem)this.itemHolder.value;
         Ad flintAd;
         if (heldItemForAd != null) {
            flintAd = heldItemForAd.getFlintAd();
         } else {
            flintAd = null;
         }

         result = true;
         // With no held ad or no keys there is nothing to check against, so the item passes.
         if (flintAd == null || keys == null) {
            return result;
         }

         safe = BrandSafetyChecker.INSTANCE.checkBrandSafe(item, flintAd, keys);
         result = safe;
      }

      return result;
   }
}
