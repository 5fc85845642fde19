/*
 * Request builder that turns RequestData into a POST HttpRequest to the stored url, carrying the
 * options and a body that BodyEncoder serializes and then encodes.
 */
package unnamed;

public final class PostRequestBuilder extends BaseRequest2 {
    public PostRequestBuilder(RequestClient router, String url) {
        super(router, url);
    }

    @Override
    public final HttpRequest buildRequest(RequestData source) {
        return new HttpRequest(HttpRequest.Method.POST, (String) url, source.options,
                BodyEncoder.encode(BodyEncoder.serialize(source.body)));
    }
}
