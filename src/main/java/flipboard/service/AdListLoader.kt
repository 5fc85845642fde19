/*
 * Turns a fetched ad list into a stream of placed ads. Each ad is stamped with its loading time,
 * and the list then goes to DfpAdHelper, either as a redirect chain or as a plain ad list.
 */
package flipboard.service

import flipboard.model.Ad
import io.reactivex.rxjava3.core.Observable
import unnamed.BrandSafetyTargetingKeys
import unnamed.DfpAdHelper
import unnamed.RequestFunction

class AdListLoader constructor(val minAds: Int, val maxAds: Int, val manager: AdManager, val section: Section, val feedConfigProvider: BrandSafetyTargetingKeys?, val excludedIds: List<String>, val startTime: Long) : RequestFunction<Any, Observable<PaginatorAdManager.PlacedAd>> {

   override fun apply(result: Any): Observable<PaginatorAdManager.PlacedAd> {
      val ads = result as List<Ad>
      for (ad in ads) {
         // Every ad gets the same elapsed time measured from startTime. For example, a start at
         // 1000 with the clock now at 1250 gives 250.
         ad.loadingTime = System.currentTimeMillis() - this.startTime
      }

      // The first ad that is not a DFP redirect decides how the list is placed.
      var ad: Ad? = null
      for (candidate in ads) {
         if (candidate.sub_type != "dfp_redirect") {
            ad = candidate
            break
         }
      }

      // The plain list path runs when no non-redirect ad exists or when that ad has no flcpm. Only
      // the plain path passes excludedIds; the chain path passes an empty list.
      if (ad?.flcpm != null) {
         val persistentVideoAdDue = AdManager.Companion.isPersistentVideoAdDue()
         // Passes loadCount + 1 but does not change the manager's own count.
         return DfpAdHelper.loadDfpRedirectChain(ads, this.minAds, this.maxAds, persistentVideoAdDue, true, this.manager.adConfig, emptyList<String>(), this.section, this.manager.loadCount + 1, this.feedConfigProvider)
      }

      val persistentVideoAdDue = AdManager.Companion.isPersistentVideoAdDue()
      return DfpAdHelper.loadDfpAdList(ads, this.minAds, this.maxAds, persistentVideoAdDue, true, this.manager.adConfig, this.excludedIds, this.section, this.manager.loadCount + 1, this.feedConfigProvider)
   }
}
