package unnamed;

public interface VerifyCredentialsApi {
  /**
   * All three query flags are nullable Booleans.
   */
  @GetRequest("/1.1/account/verify_credentials.json")
  public ApiCall<Object> verifyCredentials(
      @QueryParam("include_entities") Boolean includeEntities,
      @QueryParam("skip_status")
      Boolean skipStatus,
      @QueryParam("include_email") Boolean includeEmail);
}
