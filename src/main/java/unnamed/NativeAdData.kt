/*
 * Copies a custom-format native ad's assets into nullable fields once, at construction. Text
 * assets are read through AdAssetReader under fixed names, and the logo is read directly as an
 * image.
 */
package unnamed

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class NativeAdData(ad: NativeCustomFormatAd) {
    @JvmField
    val collection: String? = AdAssetReader.readText(ad, "collection")

    @JvmField
    val advertiserName: String? = AdAssetReader.readText(ad, "advertisername")

    @JvmField
    val logo: NativeAd.Image? = ad.getImage("logo")

    @JvmField
    val presentedBy: String? = AdAssetReader.readText(ad, "PresentedBy")

    @JvmField
    val lineItemId: String? = AdAssetReader.readText(ad, "LineItemID")

    @JvmField
    val creativeId: String? = AdAssetReader.readText(ad, "CreativeID")

    @JvmField
    val filter: String? = AdAssetReader.readText(ad, "Filter")

    @JvmField
    val lang: String? = AdAssetReader.readText(ad, "Lang")

    @JvmField
    val fsaUnitId: String? = AdAssetReader.readText(ad, "FSAUnitID")

    @JvmField
    val profileId: String? = AdAssetReader.readText(ad, "ProfileID")

    /**
     * Only the exact text "1" counts as brand safe, so a missing asset or any other value gives
     * false.
     */
    @JvmField
    val brandSafe: Boolean = AdAssetReader.readText(ad, "brand_safety") == "1"

    companion object
}
