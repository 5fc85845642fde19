package unnamed

public class CredentialGetUnsupportedException : CredentialRetrievalException {
    /**
     * The fixed type string identifies this failure kind across the credential API.
     */
    public constructor(sequence: CharSequence?) : super(sequence, "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION")
}
