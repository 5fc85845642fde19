package unnamed

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/**
 * [SponsoredAdData] provides accessors for
 * [NativeCustomFormatAd] DFP Advertisements.
 * @param ad The advertisement to read the values from.
 */
class SponsoredAdData(
  ad: NativeCustomFormatAd
) {

  val storyBoard = ad.asString("StoryBoard")
  /**
   * Flags read true only when the asset text is exactly "1"; any other text, or no value, reads
   * false. Sponsorurlclickout is read the same way.
   */
  val sponsored = ad.asString("Sponsored") == "1"
  val logo: NativeAd.Image? = ad.getImage("Logo")
  val sponsorName = ad.asString("SponsorName")
  val lineItemId = ad.asString("LineItemID")
  val creativeId = ad.asString("CreativeID")
  val fsaUnitsId = ad.asString("FSAUnitsID")
  val sponsorUrl = ad.asString("SponsorURL")
  val logoLightMode: NativeAd.Image? = ad.getImage("logolightmode")
  val sponsorUrlClickOut = ad.asString("Sponsorurlclickout") == "1"

  companion object

}
