/*
 * Reads named text assets from a native custom-format ad into properties, once, at construction.
 */
package unnamed

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class CustomFormatAdData(ad: NativeCustomFormatAd) {
    val contentUrl = AdAssetReader.readText(ad, "ContentURL")
    val advertiserName = AdAssetReader.readText(ad, "advertisername")
    val lineItemId = AdAssetReader.readText(ad, "LineItemID")
    val creativeId = AdAssetReader.readText(ad, "CreativeID")
    val filter = AdAssetReader.readText(ad, "Filter")
    val lang = AdAssetReader.readText(ad, "Lang")
    val fsaUnitId = AdAssetReader.readText(ad, "FSAUnitID")
    val profileId = AdAssetReader.readText(ad, "ProfileID")
    val index = AdAssetReader.readText(ad, "Index")
    /**
     * brandSafe is true only when the brand_safety asset reads exactly "1". Any other text, such
     * as "true" or "0", gives false.
     */
    val brandSafe: Boolean = AdAssetReader.readText(ad, "brand_safety") == "1"

    companion object
}
