/*
 * Vendor verification data: script, URL, vendor key and parameters, all nullable.
 */
package flipboard.model

import unnamed.BaseModel

class VendorVerification constructor (
      val script: String?,
      val url: String?,
      val vendorKey: String?,
      val verificationParameters: String?
) : BaseModel()
