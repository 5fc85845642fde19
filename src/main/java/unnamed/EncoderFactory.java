/*
 * Creates encoding transports, but only for encodings in the set given at construction. Each
 * transport is built from the stored options and backend plus the caller's name, encoding and
 * transformer.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements ElementFactory {
    public final Set<PayloadEncoding> supportedEncodings;
    public final TransportTarget encoderOptions;
    public final TransportBackend encoderFactoryDependency;

    public EncoderFactory(Set supportedEncodings, TransportTarget encoderOptions, TransportBackend encoderFactoryDependency) {
        this.supportedEncodings = supportedEncodings;
        this.encoderOptions = encoderOptions;
        this.encoderFactoryDependency = encoderFactoryDependency;
    }

    @Override
    public final EncodingTransport create(String name, PayloadEncoding encoding, PayloadTransformer transformer) {
        Set<PayloadEncoding> supportedEncodings = this.supportedEncodings;
        if (supportedEncodings.contains(encoding)) {
            return new EncodingTransport<>(this.encoderOptions, name, encoding, transformer, this.encoderFactoryDependency);
        }
        // An unsupported encoding is reported through FormattedErrors.fail with the requested
        // encoding and the supported set; null is returned only if fail returns.
        FormattedErrors.fail("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, supportedEncodings});
        return null;
    }
}
