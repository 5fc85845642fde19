/*
 * Deferred actions run through invoke, chosen by the type code, and each returns Unit. Type 0 asks
 * for confirmation to delete a section from the favorites reorder sheet. Any other type drops a
 * placed ad from a section feed page for brand safety: its floater and ad objects are torn down, a
 * replacement is requested, and an analytics event records what was done.
 */
package unnamed;

import kotlin.Unit;
import java.util.Collections;
import android.os.Bundle;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.FavoritesReorderSheet;
import flipboard.model.Ad;
import flipboard.model.ItemFromServer;
import flipboard.service.AdManager;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptyList;

public final class SectionAction implements Function0 {
   public final int type;
   public final Object first;
   public final Object second;

   public SectionAction(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   public final Object invoke() {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      Object result;
      switch (type) {
         case 0:
            Section section = (Section)first;
            FavoritesReorderSheet sheet = (FavoritesReorderSheet)second;
            FlipboardActivity activity = sheet.getActivity();
            UsageEvent.MethodEventData eventData = sheet.getMethodEventData();
            MagazineHelper.showDeleteSectionDialog(activity, section, eventData, "edit_home", null);
            result = Unit.INSTANCE;
            break;
         default:
            SectionFeedPage page = (SectionFeedPage)first;
            PaginatorAdManager.PlacedAd placedAd = (PaginatorAdManager.PlacedAd)second;
            AdManager adManager = page.adManager;
            Section feedSection = page.section;
            FloaterController floaterController = page.pageWrapper.getFloatingViewCoordinator();
            Ad ad = placedAd.ad;
            // The floater at the dropped ad's position is removed and the placed ad's objects are
            // destroyed before any replacement is requested.
            floaterController.removeFloater(ad.getPosition());
            AdUtilsKt.destroyAds(placedAd);
            String method;
            Ad backupAd = placedAd.backupAd;
            EmptyList emptyList = EmptyList.INSTANCE;
            // If there is a backup ad, it is requested in place of the dropped one. Otherwise the
            // original ad becomes a no-ad placeholder with its item cleared, and that is
            // requested. In both cases the manager is first set not ready, and the request counts
            // as load number getLoadCount() + 1, for example 4 after three loads.
            if (backupAd != null) {
               adManager.setReady(false);
               PaginatorAdManager.log.info("> Replacing it with the Flint backup Ad");
               method = "brand_safety_flint_ad";
               backupAd.impressionReason = "brand_safety_flint_ad";
               adManager.requestAds(DfpAdHelper.loadDfpAdList(Collections.singletonList(backupAd), 0, 0, AdManager.isPersistentVideoAdDue(), true, adManager.getAdConfig(), emptyList, feedSection, adManager.getLoadCount() + 1, null), feedSection, 0, false, floaterController);
            } else {
               adManager.setReady(false);
               PaginatorAdManager.log.info("> Replacing it with a no-ad");
               method = "brand_safety_dropped";
               ad.impressionReason = "brand_safety_dropped";
               ad.ad_type = "no-ad";
               ad.item = null;
               adManager.requestAds(DfpAdHelper.loadDfpAdList(Collections.singletonList(ad), 0, 0, AdManager.isPersistentVideoAdDue(), true, adManager.getAdConfig(), emptyList, feedSection, adManager.getLoadCount() + 1, null), feedSection, 0, false, floaterController);
            }

            Bundle bundle = new Bundle();
            bundle.putString("content", ad.sub_type);
            // In the no-ad branch ad.item was just cleared, so content_type is always empty there.
            // With a backup ad, content_type comes from the dropped ad's item if it has one.
            ItemFromServer item = ad.item;
            String contentType;
            if (item != null) {
               contentType = item.getType();
            } else {
               contentType = "";
            }

            bundle.putString("content_type", contentType);
            // method is brand_safety_flint_ad or brand_safety_dropped, matching the
            // impressionReason set above.
            bundle.putString("method", method);
            FlipboardManager.instance.getAnalytics().logEvent("brand_safety_ad_dropped", bundle);
            result = Unit.INSTANCE;
      }

      return result;
   }
}
