/*
 * Retrofit interface that POSTs a DebugData body to a URL supplied with each call.
 */
package unnamed

import com.liveramp.ats.model.DebugData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface DebugDataApi {

  @POST
  public suspend fun sendDebugData(
    @Body debugData: DebugData,
    @Url url: String,
  )
}
