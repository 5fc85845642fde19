/*
 * Records one network request's start time, duration, method, URL, status, sizes and parsed
 * response. The static checks sort URLs by substring into app API calls and ad API calls. clear
 * sets all ten fields back to their defaults, so one entry can be reused.
 */
package flipboard.model;

import java.util.Map;

import unnamed.FlintOverrides;
import unnamed.BaseModel;

public class RequestLogEntry extends BaseModel {
    public long startTimeUTC;
    public long timeTakenMillis;
    public String flJobId;
    public String httpMethod;
    public String url;
    public boolean finished;
    public int statusCode;
    public long responseSizeBytes;
    public long postBodySizeBytes;
    public Map<String, Object> response;

    public static boolean isAdApiRequest(String url) {
        String base = FlintOverrides.DEFAULT_BASE_URL;
        String adPath = FlintOverrides.INSTANCE.getBaseUrl();
        // A URL counts as an ad request only if it first passes isFlipboardApiRequest and then
        // contains either the default base URL or the current override base URL.
        return isFlipboardApiRequest(url) && (url.contains(base) || url.contains(adPath));
    }

    public static boolean isFlipboardApiRequest(String url) {
        // A null URL gives false. Otherwise the URL must contain the API domain and none of the
        // excluded hosts or the static path.
        return url != null && url.contains("feedapp.example") && !url.contains("cdn.feedapp.example") && !url.contains("tracker.example") && !url.contains("https://bugbot.feedapp.example") && !url.contains("feedapp.example/v1/static");
    }

    public boolean isFlipboardApiRequest() {
        return isFlipboardApiRequest(url);
    }

    public void clear() {
        startTimeUTC = 0;
        timeTakenMillis = 0;
        flJobId = null;
        httpMethod = null;
        url = null;
        finished = false;
        statusCode = 0;
        responseSizeBytes = 0;
        postBodySizeBytes = 0;
        response = null;
    }
}
