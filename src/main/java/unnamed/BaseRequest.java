/*
 * Abstract request contract: subclasses supply a URL and headers and run the request through
 * execute.
 */
package unnamed;

import java.util.Map;

public abstract class BaseRequest {

    public abstract String getUrl();

    public abstract Map<String, Object> getHeaders();

    public abstract void execute();
}
