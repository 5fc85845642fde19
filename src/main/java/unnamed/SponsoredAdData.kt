/*
 * Reads the assets of a custom-format native ad once, at construction, into read-only properties.
 * Text fields go through a helper and two images are read directly. Two flags are true only when
 * their text asset equals "1".
 */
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

  val storyBoard = AdAssetReader.readText(ad, "StoryBoard")
  /**
   * Any other text gives false, so the flag is not set by values such as "true".
   */
  val sponsored = AdAssetReader.readText(ad, "Sponsored") == "1"
  val logo: NativeAd.Image? = ad.getImage("Logo")
  val sponsorName = AdAssetReader.readText(ad, "SponsorName")
  val lineItemId = AdAssetReader.readText(ad, "LineItemID")
  val creativeId = AdAssetReader.readText(ad, "CreativeID")
  val fsaUnitsId = AdAssetReader.readText(ad, "FSAUnitsID")
  val sponsorUrl = AdAssetReader.readText(ad, "SponsorURL")
  val logoLightMode: NativeAd.Image? = ad.getImage("logolightmode")
  val sponsorUrlClickOut = AdAssetReader.readText(ad, "Sponsorurlclickout") == "1"

  companion object

}
