package unnamed

import com.selmemex.ats.model.DebugData

/**
 * Sends debug data as the request payload to the URL given per call.
 */
public interface DebugDataApi {

  @HttpRequest
  public suspend fun sendDebugData(
    @RequestPayload debugData: DebugData,
    @RequestUrl url: String,
  )
}
