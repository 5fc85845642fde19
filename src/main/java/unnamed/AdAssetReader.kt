/*
 * Turns the CharSequence from getText into a String and keeps null as null.
 */
package unnamed

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

object AdAssetReader {
    /** The text asset [name] of [ad] as a String, or null when the ad has none. */
    @JvmStatic
    fun readText(ad: NativeCustomFormatAd, name: String): String? = ad.getText(name)?.toString()
}
