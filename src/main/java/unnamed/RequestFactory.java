/*
 * Creates parser requests, either from a URI set and headers or with defaults.
 */
package unnamed;

public interface RequestFactory {
    DataLoader.Parser<ExpressionFunction> createRequest(CacheableUriSet uris, RequestHeaders headers);

    DataLoader.Parser<ExpressionFunction> createDefaultRequest();
}
