package unnamed;

/**
 * Base of the SDK-facing interfaces.
 */
public interface SdkBase {
}
