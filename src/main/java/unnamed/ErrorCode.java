/*
 * Constants implement WrappedRuntimeException.ErrorCategory, so each can be passed where a
 * category is expected.
 */
package unnamed;

/**
 * Categories of SDK request failures carried by WrappedRuntimeException.
 */
public enum ErrorCode implements WrappedRuntimeException.ErrorCategory {
    GENERIC,
    SESSION_EXPIRED,
    IDENTITY_FEATURE_NOT_ENABLED,
    UNSUPPORTED_ENCODING_EXCEPTION
}
