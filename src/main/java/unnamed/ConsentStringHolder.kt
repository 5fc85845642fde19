/*
 * Holds consent values from a ConsentPreferencesReader and derives, from a LegalRule, which
 * consent string and GPP section number apply. Both setConsentStrings and updateSectionIds read
 * consentData; while it is null the string fallbacks are empty and every key check passes.
 */
package unnamed

import com.liveramp.ats.model.Geolocation
import com.liveramp.ats.model.GppSection
import com.liveramp.ats.model.GppSupportedState
import com.liveramp.ats.model.LegalRule
import com.liveramp.ats.model.UsCaData
import com.liveramp.ats.model.UsCoData
import com.liveramp.ats.model.UsCtData
import com.liveramp.ats.model.UsNationalData
import com.liveramp.ats.model.UsUtData
import com.liveramp.ats.model.UsVaData

class ConsentStringHolder {
    var consentData: ConsentPreferencesReader? = null
    var gppSectionId: Int? = null
    var usPrivacyString: String? = null
    var usSectionId: Int? = null
    var gppString: String? = null

    fun setConsentStrings(rule: LegalRule?) {
        val data = consentData
        when (rule) {
            // Under GDPR the stored TC string goes into usPrivacyString; a missing reader or key
            // yields an empty string instead of null.
            LegalRule.GDPR -> usPrivacyString = data?.preferences?.getString(
                ConsentKeys.IabKey.IABTCF_TC_STRING_KEY.value, null
            ).orEmpty()
            LegalRule.NONE -> usPrivacyString = null
            LegalRule.USP1 -> usPrivacyString = data?.ccpaConsentString.orEmpty()
            // GPP sets only gppString and leaves usPrivacyString as it was.
            LegalRule.GPP -> gppString = data?.gppString.orEmpty()
            else -> usPrivacyString = null
        }
    }

    fun updateSectionIds(legalRule: LegalRule?, userLocation: Geolocation?) {
        when (legalRule) {
            LegalRule.GDPR -> gppSectionId = 4
            LegalRule.USP1 -> gppSectionId = 3
            // GPP writes usSectionId, not gppSectionId: a supported state whose keys are all
            // present picks its own section, and otherwise the national keys are checked. For
            // example, a California user missing one US_CA key falls through to US_NAT if every
            // national key exists, and otherwise gets null.
            LegalRule.GPP -> usSectionId =
                when (userLocation?.region) {
                    GppSupportedState.CALIFORNIA.isoCode ->
                        UsCaData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_CA.id }
                    GppSupportedState.VIRGINIA.isoCode ->
                        UsVaData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_VA.id }
                    GppSupportedState.COLORADO.isoCode ->
                        UsCoData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_CO.id }
                    GppSupportedState.UTAH.isoCode ->
                        UsUtData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_UT.id }
                    GppSupportedState.CONNECTICUT.isoCode ->
                        UsCtData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_CT.id }
                    else -> null
                } ?: UsNationalData.IabKeys.values().mapTo(ArrayList()) { it.keyName }.takeIf { hasAllIabKeys(it) }?.let { GppSection.US_NAT.id }

            LegalRule.NONE -> gppSectionId = null
            else -> gppSectionId = null
        }
    }

    fun hasAllIabKeys(requiredKeys: ArrayList<String>): Boolean {
        // A key counts as present when consentData or its preferences are null, so an absent
        // reader makes every key list pass.
        return requiredKeys.all { key -> consentData?.preferences?.contains(key) ?: true }
    }
}
