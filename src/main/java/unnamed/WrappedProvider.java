/*
 * Decorates a RequestFactory: each parser the delegate creates, whether the default one or one for
 * a URI set and URL type, is wrapped in a WrappedParser together with the shared list of
 * ParserTransform items.
 */
package unnamed;

import java.util.List;

public final class WrappedProvider implements RequestFactory {
    public final RequestFactory delegate;
    public final List<ParserTransform> items;

    public WrappedProvider(BaseRequestFactory factory, List items) {
        this.delegate = factory;
        this.items = items;
    }

    @Override  // RequestFactory
    public final DataLoader.Parser<RequestResult> createRequest(CacheableUriSet uriSet, UrlType urlType) {
        return new WrappedParser<>(this.delegate.createRequest(uriSet, urlType), this.items);
    }

    @Override  // RequestFactory
    public final DataLoader.Parser<RequestResult> createDefaultRequest() {
        return new WrappedParser<>(this.delegate.createDefaultRequest(), this.items);
    }
}
