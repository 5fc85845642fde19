/*
 * Helpers for loading media through a data source. Two predicates recognise a NoSuchMethodError
 * raised on Android API level 34 when a particular media exception class is constructed, matched
 * by message text. fetch reads a URI fully into a payload. It follows up to five 307 or 308
 * redirects by rebuilding the request with the Location header. Any Exception, including the last
 * failed response, is wrapped in an HttpResponseException built from the stats wrapper's data.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MediaFetchUtils {
    public static boolean isNotProvisionedError(Throwable th) {
        // All three conditions must hold: API level exactly 34, a NoSuchMethodError, and a message
        // containing that class's constructor descriptor. Any other API level gives false.
        return Build.VERSION.SDK_INT == 34 && (th instanceof NoSuchMethodError) && th.getMessage() != null && th.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    public static boolean isResourceBusyError(Throwable th) {
        // Same test as above, aimed at a different exception class's constructor.
        return Build.VERSION.SDK_INT == 34 && (th instanceof NoSuchMethodError) && th.getMessage() != null && th.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }

    public static PayloadHolder.Payload fetch(DataSource dataSource, String str, byte[] bArr, Map<String, String> map) throws HttpResponseException {
        // The stats wrapper records the last opened URI, the response headers and the bytes read.
        // Both the success payload and the error use these.
        StatsDataSource statsDataSource = new StatsDataSource(dataSource);
        Map emptyHeaders = Collections.EMPTY_MAP;
        Uri uri = Uri.parse(str);
        Checks.checkNotNull(uri, "The uri must be set.");
        DataSpec dataSpec = new DataSpec(uri, 2, bArr, map, 0L, -1L, null, 1);
        int redirectCount = 0;
        DataSpec currentSpec = dataSpec;
        try {
            // Each pass opens a stream on the current spec. A successful read returns. A followed
            // redirect leaves the labelled block, closes the stream and loops. Any other failure
            // leaves the loop.
            while (true) {
                DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(statsDataSource, currentSpec);
                redirect:
                {
                    PayloadHolder.Payload payload;
                    try {
                        try {
                            byte[] bytes = StreamUtils.readFully(dataSourceInputStream);
                            // The event keeps the original dataSpec, while the URI is the one the
                            // source last opened, so after a redirect the two differ. The byte
                            // count is the full payload length.
                            LoadEventInfo loadEventInfo = new LoadEventInfo(dataSpec, statsDataSource.lastOpenedUri, statsDataSource.lastResponseHeaders, SystemClock.elapsedRealtime(), 0L, bytes.length);
                            PayloadHolder.Payload.PayloadBuilder payloadBuilder = new PayloadHolder.Payload.PayloadBuilder(bytes);
                            payloadBuilder.loadEventInfo = loadEventInfo;
                            payload = new PayloadHolder.Payload(payloadBuilder);
                        } catch (ResponseException e) {
                            int statusCode = e.statusCode;
                            String location = null;
                            // Follow temporary and permanent redirects, at most five times
                            if ((statusCode == 307 || statusCode == 308) && redirectCount < 5) {
                                Map<String, List<String>> headers = e.headers;
                                if (headers != null) {
                                    // Only the first value under the key Location, as written, is
                                    // used. A missing or empty header leaves location null, so the
                                    // exception is rethrown.
                                    List<String> list = headers.get("Location");
                                    if (list != null && !list.isEmpty()) {
                                        location = list.get(0);
                                    }
                                }
                            }
                            if (location == null) {
                                throw e;
                            }
                            redirectCount++;
                            // buildUpon keeps the method, body, headers, position, length, key and
                            // flags; only the URI is replaced.
                            DataSpec.Builder builder = currentSpec.buildUpon();
                            Checks.checkNotNull(builder.uri = Uri.parse(location), "The uri must be set.");
                            currentSpec = new DataSpec(builder.uri, builder.method, builder.body, builder.headers, builder.position, builder.length, builder.key, builder.flags);
                            break redirect;
                        }
                    } catch (Throwable th) {
                        String device = PlatformUtil.DEVICE;
                        try {
                            // A failure to close is ignored, so it cannot hide the throwable being
                            // rethrown.
                            dataSourceInputStream.close();
                        } catch (IOException unused) {
                        }
                        throw th;
                    }
                    String device = PlatformUtil.DEVICE;
                    try {
                        // The stream is closed before the payload is returned.
                        dataSourceInputStream.close();
                    } catch (IOException unused) {
                    }
                    return payload;
                }
                String device = PlatformUtil.DEVICE;
                try {
                    // After a redirect the old stream is closed before the next pass opens a new
                    // one.
                    dataSourceInputStream.close();
                } catch (IOException unused) {
                }
            }
        } catch (Exception e2) {
            // Only Exception is wrapped here; an Error from the read passes through unwrapped. The
            // wrapper carries the original spec, the last opened URI, headers from the underlying
            // source and the bytes read so far.
            throw new HttpResponseException(dataSpec, statsDataSource.lastOpenedUri, statsDataSource.dataSource.getResponseHeaders(), statsDataSource.bytesRead, e2);
        }
    }
}
