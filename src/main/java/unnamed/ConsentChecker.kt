package unnamed

import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

/**
 * Checks CCPA, IAB and vendor-specific consent strings.
 */
class ConsentChecker {
    var ccpaString: String? = null

    var consentString: String? = null

    var vendorConsentString: String? = null

    var purposeConsentString: String? = null

    var vendorList: ConsentPreferencesReader? = null

    constructor() : super()

    /**
     * Checks for consent given by the user under the California Consumer Privacy Act
     *
     * @return boolean value representing consent of user
     */
    fun hasCcpaConsent(ccpaString: String?): Boolean {
        val charArray: CharArray
        AppLogger.logFine(this, "Checking USP1 consent...")
        // The string must be exactly 4 characters; null and empty are rejected by the same check.
        if (ccpaString == null || ccpaString.length == 0 || ccpaString.length != 4) {
            AppLogger.logWarning(this, "CCPA string in SharedPrefs is not 4 characters long, it is invalid.")
            return false
        }

        // The first character is checked separately as a digit; only the other three are matched
        // against VALID_CCPA_CHARS.
        charArray = ccpaString.substring(1).toCharArray()

        val validCharacters: MutableList<Char> = ArrayList()
        for (noticeGivenCharacter: Char in charArray) {
            val indexOfChar: Int = IabConsentKeys.VALID_CCPA_CHARS.indexOf(noticeGivenCharacter)
            if (indexOfChar >= 0) {
                validCharacters.add(noticeGivenCharacter)
            }
        }

        // E.g. "1YNN" passes: a leading digit and three valid characters.
        if (!Character.isDigit(ccpaString[0]) || validCharacters.size != 3) {
            AppLogger.logWarning(this, "CCPA string contains invalid characters. Only valid characters are 'Y', 'N' and '-'. Passed string: $ccpaString")
            return false
        }

        // Only the character at index 2 decides: "1YNN" gives true, "1YYN" gives false.
        return ccpaString[2] == 'N'
    }

    /**
     * Checks for consent given by the user under the GDPR
     *
     * @return boolean value representing consent of user
     */
    fun hasIabConsent(
        consentString: String?,
        vendorConsentString: String?,
    ): Boolean {
        var consentSubString: String? = null
        if (consentString == null || consentString.isEmpty() || vendorConsentString == null || vendorConsentString.isEmpty()) {
            AppLogger.logWarning(this, "Consent fast check string, requested by IAB standard is missing, consent is not present.")
            return false
        }

        // getOrNull makes strings shorter than 97 characters count as no consent instead of
        // throwing.
        val consentCharacter: Char? = consentString.getOrNull(96)

        if (consentCharacter == '1') {
            // A vendor string shorter than 10 characters yields null and is rejected below.
            consentSubString = vendorConsentString.take(10).takeIf { it.length == 10 }
        }

        if (consentSubString == null) {
            AppLogger.logWarning(this, "Consent is not given by user.")
            return false
        }

        // Consent requires '1' at index 96 of the consent string and ten leading '1' characters
        // in the vendor consent string.
        for (vendorChar: Char in consentSubString) {
            if (vendorChar != '1') {
                AppLogger.logWarning(this, "Consent is not given by user.")
                return false
            }
        }
        return true
    }

    /**
     * Returns false if any of the given vendor ids is missing from [vendorList];
     * returns true when no vendor list is set.
     *
     * @param vendorIds list of vendors that require consent
     * @return boolean stating all vendors approved
     */
    fun hasVendorConsent(vendorIds: ArrayList<String>): Boolean {
        for (vendorId: String in vendorIds) {
            // With no vendor list every id passes, and an empty id list always returns true.
            val vendorList = this.vendorList
            if (vendorList != null) {
                if (!vendorList.preferences.contains(vendorId)) {
                    return false
                }
            }
        }
        return true
    }
}
