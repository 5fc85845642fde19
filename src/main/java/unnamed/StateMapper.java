/*
 * Maps an OkHttp request to an OkHttp response.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

public interface StateMapper {
    Response map(Request input);
}
