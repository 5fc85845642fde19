/*
 * Wraps another request handler so that a raw response body is turned into a parsed auth response.
 * The body is read as text and given to the parser. The delegate then receives either a result
 * wrapping the parsed response or an AuthError. Incoming errors are forwarded to the delegate
 * unchanged.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public final class AuthResponseCallback extends AbstractRequestHandler {
    public final AbstractRequestHandler delegate;

    public AuthResponseCallback(AbstractRequestHandler handler) {
        this.delegate = handler;
    }

    @Override
    public final void dispatchError(RequestError error) {
        this.delegate.dispatchError(error);
    }

    @Override
    public final void deliverResult(RequestResult<ResponseBody> result) {
        AbstractRequestHandler delegate = this.delegate;
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            try {
                // Lines are joined with no separator, so the line breaks in the body are gone
                // before parsing.
                bufferedReader = new BufferedReader(new InputStreamReader(result.value.byteStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } catch (Throwable th) {
                // The null check covers a failure while the reader is being created. In that case
                // there is nothing to close and the original throwable is rethrown.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                throw th;
            }
            bufferedReader.close();
            String body = sb.toString();
            AuthResponse response = AuthResponseParser.parse(body);
            // A null from the parser is reported with the full body text in the error message.
            if (response == null) {
                delegate.dispatchError(new AuthError("Failed to parse auth response: " + body));
                return;
            }
            delegate.deliverResult(new RequestResult(response));
        } catch (IOException e) {
            // An IOException from reading or closing becomes an AuthError that carries both the
            // message and the cause.
            delegate.dispatchError(new AuthError(e.getMessage(), e));
        }
    }
}
