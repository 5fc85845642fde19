package unnamed

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class CustomFormatAdData(ad: NativeCustomFormatAd) {
    /**
     * Each field is read by its asset name from the custom format ad.
     */
    val contentUrl = NativeAdFields[ad, "ContentURL"]
    val advertiserName = NativeAdFields[ad, "advertisername"]
    val lineItemId = NativeAdFields[ad, "LineItemID"]
    val creativeId = NativeAdFields[ad, "CreativeID"]
    val filter = NativeAdFields[ad, "Filter"]
    val lang = NativeAdFields[ad, "Lang"]
    val fsaUnitId = NativeAdFields[ad, "FSAUnitID"]
    val profileId = NativeAdFields[ad, "ProfileID"]
    val index = NativeAdFields[ad, "Index"]
    /**
     * Brand safe only when the field is exactly "1"; a missing or other value means false.
     */
    val brandSafe: Boolean = NativeAdFields[ad, "brand_safety"] == "1"

    companion object
}
