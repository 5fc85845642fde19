package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FormEncodedRequestFactory extends BaseRequest2 {
    @Override
    public final HttpRequest buildRequest(RequestData requestData) {
        HttpRequest.Method method = HttpRequest.Method.PUT;
        String url = (String) this.url;
        HashMap headers = requestData.headers;
        Map<String, String> params = requestData.params;
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ParamFilter.filter(params).entrySet()) {
            try {
                // Only values are URL-encoded as UTF-8 and keys go in unchanged; value "a b" under
                // key q becomes "q=a+b".
                list.add((String) entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, but the checked exception must
                // still be handled, so it is wrapped as an unchecked one with its own error code.
                throw WrappedRuntimeException.wrap(e, ErrorCode.UNSUPPORTED_ENCODING_EXCEPTION, null);
            }
        }
        String body = CollectionUtils.join(list);
        return new HttpRequest(method, url, headers, body);
    }

    public FormEncodedRequestFactory(RequestConfig requestConfig, String str) {
        super(requestConfig, str);
    }
}
