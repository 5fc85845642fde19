/*
 * Data model for an ad report reply, including an optional presigned URL.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

data class AdReportResponse(
        val success: Boolean,
        val code: Int,
        val time: Int,
        val presignedUrl: String?
) : BaseModel()
