/*
 * Reads consent signals that other code has stored in Android SharedPreferences under IAB key
 * names, and returns them either as raw strings or as per-state US privacy objects. Every getter
 * reads from the preferences field. The string getters return the stored value unchanged. Each
 * get…Data method reads one key per field through the two companion helpers and builds a model
 * object from the results. A missing key becomes null rather than a default, so callers can tell a
 * value that was never stored from a stored zero, and the getters keep no state of their own, so
 * they can be called in any order.
 */
package unnamed

import android.content.SharedPreferences

import com.liveramp.ats.model.UsCaData
import com.liveramp.ats.model.UsCoData
import com.liveramp.ats.model.UsCtData
import com.liveramp.ats.model.UsNationalData
import com.liveramp.ats.model.UsUtData
import com.liveramp.ats.model.UsVaData

class ConsentPreferencesReader(
    @JvmField val preferences: SharedPreferences,
    @JvmField val fallbackPreferences: SharedPreferences?,
) {

    /**
     * Returns the stored CCPA string, or null when the key is absent; because getString is used, a
     * value of a non-string type under this key makes SharedPreferences throw ClassCastException
     * rather than return null.
     */
    fun getCcpaConsentString(): String? {
        return preferences.getString(
            IabConstants.IabKey.IAB_CCPA_KEY.value,
            null
        )
    }

    /**
     * Returns the TCF purpose consents string as stored, with no parsing; only a missing key gives
     * null, so a stored empty string comes back as an empty string.
     */
    fun getTcfPurposeConsents(): String? {
        return preferences.getString(
            IabConstants.IabKey.IABTCF_PURPOSE_CONSENTS_KEY.value,
            null
        )
    }

    /**
     * Uses the same lookup as the purpose consents, for the vendor consents key; the string is
     * returned without parsing.
     */
    fun getTcfVendorConsents(): String? {
        return preferences.getString(
            IabConstants.IabKey.IABTCF_VENDOR_CONSENTS_KEY.value,
            null
        )
    }

    /**
     * Returns the whole GPP string untouched; the per-state getters below do not parse it and
     * instead read separate per-field keys.
     */
    fun getGppString(): String? {
        return preferences.getString(
            IabConstants.IabKey.IABGPP_STRING_KEY.value,
            null
        )
    }

    /**
     * Builds California data from twelve separate keys, each read on its own, so a partly written
     * set yields an object with some fields filled and the rest null; the method never returns
     * null, despite its nullable return type.
     */
    fun getUsCaData(): UsCaData? {
        // run makes the preferences the receiver, so this inside the block is what gets passed to
        // the companion helpers, and the block's last expression, the constructor call, becomes
        // the return value.
        return preferences.run {
            val version = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_VERSION_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val sharingOptOutNotice = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SHARING_OPT_OUT_NOTICE_KEY.keyName)
            val sensitiveDataLimitedUseNotice =
                getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SENSITIVE_DATA_LIMITED_USE_NOTICE_KEY.keyName)
            val saleOptOut = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SALE_OPT_OUT_KEY.keyName)
            val sharingOptOut = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SHARING_OPT_OUT_KEY.keyName)
            // List fields are stored as one underscore-joined string: "0_1_2" splits into
            // ["0","1","2"] and maps to [0, 1, 2]. An absent key short-circuits to null through
            // ?., but a present empty string splits into [""] and toInt throws
            // NumberFormatException, as does an empty or non-digit piece such as the middle of
            // "1__2".
            val sensitiveDataProcessing =
                getStringOrNull(this, UsCaData.IabKeys.IABGPP_USCA_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            // Unlike the Colorado, Utah and Virginia getters, California stores known-child
            // consents as an underscore list, so it is parsed the same way as the line above.
            val knownChildSensitiveDataConsents =
                getStringOrNull(this, UsCaData.IabKeys.IABGPP_USCA_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)?.split("_")?.map { it.toInt() }
            // Read as a single Int; among the state getters, only this one and the national getter
            // read a personal data consents key.
            val personalDataConsents =
                getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_PERSONAL_DATA_CONSENTS_KEY.keyName)
            val mspaCoveredTransaction = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsCaData.IabKeys.IABGPP_USCA_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            // The arguments are positional and nearly all are Int?, so their order must match the
            // UsCaData constructor exactly; swapping two neighbours still compiles and silently
            // puts values in the wrong fields.
            UsCaData(
                version,
                saleOptOutNotice,
                sharingOptOutNotice,
                sensitiveDataLimitedUseNotice,
                saleOptOut,
                sharingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                personalDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode,
            )
        }
    }

    /**
     * Colorado getter with eleven keys: it has a sharing notice but no sharing opt-out,
     * limited-use notice or personal data consents, and it returns an object even when nothing is
     * stored.
     */
    fun getUsCoData(): UsCoData? {
        return preferences.run {
            val version = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_VERSION_KEY.keyName)
            val sharingNotice = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_SHARING_NOTICE_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val targetedAdvertisingOptOutNotice =
                getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_TARGETED_ADVERTISING_OPT_OUT_NOTICE_KEY.keyName)
            val saleOptOut = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_SALE_OPT_OUT_KEY.keyName)
            val targetedAdvertisingOptOut =
                getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_TARGETED_ADVERTISING_OPT_OUT_KEY.keyName)
            val sensitiveDataProcessing =
                getStringOrNull(this, UsCoData.IabKeys.IABGPP_USCO_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            // Here known-child consents is one Int, not a list, so a string stored under this key
            // makes getInt throw ClassCastException.
            val knownChildSensitiveDataConsents =
                getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)
            val mspaCoveredTransaction = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsCoData.IabKeys.IABGPP_USCO_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            // The positional order must line up with the UsCoData constructor, as with UsCaData.
            UsCoData(
                version,
                sharingNotice,
                saleOptOutNotice,
                targetedAdvertisingOptOutNotice,
                saleOptOut,
                targetedAdvertisingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode,
            )
        }
    }

    /**
     * Connecticut reads the same eleven fields as Colorado, except that known-child consents is
     * parsed as an underscore list.
     */
    fun getUsCtData(): UsCtData? {
        return preferences.run {
            val version = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_VERSION_KEY.keyName)
            val sharingNotice = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_SHARING_NOTICE_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val targetedAdvertisingOptOutNotice =
                getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_TARGETED_ADVERTISING_OPT_OUT_NOTICE_KEY.keyName)
            val saleOptOut = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_SALE_OPT_OUT_KEY.keyName)
            val targetedAdvertisingOptOut =
                getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_TARGETED_ADVERTISING_OPT_OUT_KEY.keyName)
            val sensitiveDataProcessing =
                getStringOrNull(this, UsCtData.IabKeys.IABGPP_USCT_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            // Parsed like sensitiveDataProcessing: "1_2" gives [1, 2], an absent key gives null,
            // and an empty or non-numeric piece throws.
            val knownChildSensitiveDataConsents =
                getStringOrNull(this, UsCtData.IabKeys.IABGPP_USCT_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)?.split("_")?.map { it.toInt() }
            val mspaCoveredTransaction = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsCtData.IabKeys.IABGPP_USCT_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            UsCtData(
                version,
                sharingNotice,
                saleOptOutNotice,
                targetedAdvertisingOptOutNotice,
                saleOptOut,
                targetedAdvertisingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode,
            )
        }
    }

    /**
     * The national getter covers the widest set, sixteen keys, adding sharing and sensitive-data
     * processing opt-out notices, the limited-use notice, and both sale and sharing opt-outs.
     */
    fun getUsNationalData(): UsNationalData? {
        return preferences.run {
            val version = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_VERSION_KEY.keyName)
            val sharingNotice = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SHARING_NOTICE_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val sharingOptOutNotice = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SHARING_OPT_OUT_NOTICE_KEY.keyName)
            val targetedAdvertisingOptOutNotice =
                getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_TARGETED_ADVERTISING_OPT_OUT_NOTICE_KEY.keyName)
            val sensitiveDataProcessingOptOutNotice =
                getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SENSITIVE_DATA_PROCESSING_OPT_OUT_NOTICE_KEY.keyName)
            val sensitiveDataLimitedUseNotice =
                getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SENSITIVE_DATA_LIMIT_USE_NOTICE.keyName)
            val saleOptOut = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SALE_OPT_OUT_KEY.keyName)
            val sharingOptOut = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SHARING_OPT_OUT_KEY.keyName)
            val targetedAdvertisingOptOut =
                getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_TARGETED_ADVERTISING_OPT_OUT_KEY.keyName)
            val sensitiveDataProcessing =
                getStringOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            val knownChildSensitiveDataConsents =
                getStringOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)?.split("_")?.map { it.toInt() }
            val personalDataConsents =
                getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_PERSONAL_DATA_CONSENTS_KEY.keyName)
            val mspaCoveredTransaction = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsNationalData.IabKeys.IABGPP_USNAT_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            // Sixteen positional arguments; this order alone maps each key to its UsNationalData
            // field, so a new field must be added to both places in step.
            UsNationalData(
                version,
                sharingNotice,
                saleOptOutNotice,
                sharingOptOutNotice,
                targetedAdvertisingOptOutNotice,
                sensitiveDataProcessingOptOutNotice,
                sensitiveDataLimitedUseNotice,
                saleOptOut,
                sharingOptOut,
                targetedAdvertisingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                personalDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode
            )
        }
    }

    /**
     * Utah getter with twelve keys: the Colorado set plus a sensitive-data processing opt-out
     * notice, with known-child consents kept as a single Int.
     */
    fun getUsUtData(): UsUtData? {
        return preferences.run {
            val version = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_VERSION_KEY.keyName)
            val sharingNotice = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_SHARING_NOTICE_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val targetedAdvertisingOptOutNotice =
                getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_TARGETED_ADVERTISING_OPT_OUT_NOTICE_KEY.keyName)
            val sensitiveDataProcessingOptOutNotice =
                getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_SENSITIVE_DATA_PROCESSING_OPT_OUT_NOTICE_KEY.keyName)
            val saleOptOut = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_SALE_OPT_OUT_KEY.keyName)
            val targetedAdvertisingOptOut =
                getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_TARGETED_ADVERTISING_OPT_OUT_KEY.keyName)
            val sensitiveDataProcessing =
                getStringOrNull(this, UsUtData.IabKeys.IABGPP_USUT_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            // Read as an Int, like Colorado and Virginia, so a string stored under this key throws
            // ClassCastException instead of being split.
            val knownChildSensitiveDataConsents =
                getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)
            val mspaCoveredTransaction = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsUtData.IabKeys.IABGPP_USUT_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            UsUtData(
                version,
                sharingNotice,
                saleOptOutNotice,
                targetedAdvertisingOptOutNotice,
                sensitiveDataProcessingOptOutNotice,
                saleOptOut,
                targetedAdvertisingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode,
            )
        }
    }

    /**
     * Virginia reads the same eleven fields in the same order as Colorado, with known-child
     * consents as a single Int.
     */
    fun getUsVaData(): UsVaData? {
        return preferences.run {
            val version = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_VERSION_KEY.keyName)
            val sharingNotice = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_SHARING_NOTICE_KEY.keyName)
            val saleOptOutNotice = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_SALE_OPT_OUT_NOTICE_KEY.keyName)
            val targetedAdvertisingOptOutNotice =
                getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_TARGETED_ADVERTISING_OPT_OUT_NOTICE_KEY.keyName)
            val saleOptOut = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_SALE_OPT_OUT_KEY.keyName)
            val targetedAdvertisingOptOut =
                getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_TARGETED_ADVERTISING_OPT_OUT_KEY.keyName)
            val sensitiveDataProcessing =
                getStringOrNull(this, UsVaData.IabKeys.IABGPP_USVA_SENSITIVE_DATA_PROCESSING_KEY.keyName)?.split("_")?.map { it.toInt() }
            val knownChildSensitiveDataConsents =
                getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_KNOWN_CHILD_SENSITIVE_DATA_CONSENTS_KEY.keyName)
            val mspaCoveredTransaction = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_MSPA_COVERED_TRANSACTION_KEY.keyName)
            val mspaOptOutOptionMode = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_MSPA_OPT_OUT_OPTION_MODE_KEY.keyName)
            val mspaServiceProviderMode = getIntOrNull(this, UsVaData.IabKeys.IABGPP_USVA_MSPA_SERVICE_PROVIDER_MODE_KEY.keyName)

            UsVaData(
                version,
                sharingNotice,
                saleOptOutNotice,
                targetedAdvertisingOptOutNotice,
                saleOptOut,
                targetedAdvertisingOptOut,
                sensitiveDataProcessing,
                knownChildSensitiveDataConsents,
                mspaCoveredTransaction,
                mspaOptOutOptionMode,
                mspaServiceProviderMode,
            )
        }
    }

    companion object {

        @JvmStatic
        fun getIntOrNull(preferences: SharedPreferences?, keyName: String): Int? {
            // contains is checked first because getInt cannot signal absence: with getInt(key, -1)
            // alone, a missing key and a stored -1 would look the same. For a null instance,
            // preferences?.contains yields null, and == true turns that into false.
            if (preferences?.contains(keyName) == true) {
                // The key is known to exist here, so the stored int is returned rather than the -1
                // default; a stored value of another type makes getInt throw ClassCastException.
                return preferences.getInt(keyName, -1)
            } else {
                return null
            }
        }

        @JvmStatic
        fun getStringOrNull(preferences: SharedPreferences?, keyName: String): String? {
            // getString with a null default already returns null for a missing key, so no contains
            // check is needed, and a null preferences also gives null through ?.
            return preferences?.getString(keyName, null)
        }
    }
}
