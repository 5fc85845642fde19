/*
 * Builds the URL as endpoint, then "?", then each parameter as key=value with the value
 * URL-encoded as UTF-8, joined by TextJoiner. Headers are passed through and the body is empty.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a GET request whose parameters are appended to the URL as a query string.
 */
public final class QueryStringRequest extends RequestFactory {
    public QueryStringRequest(ClientConfig qs, String source) {
        super(qs, source);
    }

    @Override
    public final HttpRequest createRequest(RequestParams request) {
        // The "?" is added even with no parameters, so endpoint "/x" and an empty map give "/x?".
        StringBuilder url = new StringBuilder().append((String) endpoint).append("?");
        Map<String,String> params = request.queryParams;
        ArrayList<String> queryArgs = new ArrayList<>();

        // Parameters appear in the map's iteration order.
        for(Map.Entry<String,String> arg: params.entrySet()) {
            try {
                // Only values are encoded, in form style: "a b&c" becomes "a+b%26c". Keys go in
                // raw.
                queryArgs.add(arg.getKey() + "=" + URLEncoder.encode(arg.getValue(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java runtime supports UTF-8, so this branch is not expected to run.
                throw WrappedRuntimeException.wrap(e, ErrorCode.UNSUPPORTED_ENCODING_EXCEPTION, null);
            }
        }

        url.append(TextJoiner.join(queryArgs));

        return new HttpRequest(HttpRequest.Method.GET, url.toString(), request.headers, "");
    }
}
