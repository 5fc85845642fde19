/*
 * Retrofit interface for a GET credentials check; each Boolean becomes a query parameter, and
 * Retrofit omits a null one from the request.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VerifyCredentialsApi {
  @GET("/1.1/account/verify_credentials.json")
  public Call<Object> verifyCredentials(
      @Query("include_entities") Boolean includeEntities,
      @Query("skip_status")
      Boolean skipStatus,
      @Query("include_email") Boolean includeEmail);
}
