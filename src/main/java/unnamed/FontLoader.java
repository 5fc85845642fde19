/*
 * Fetches downloadable fonts synchronously and keeps the resulting Typefaces in a shared
 * BoundedCache of size 16. The cache is keyed by a string that createCacheId builds from query
 * identifiers and a style number. getFontSync checks that cache, fetches font info for the
 * queries, folds the fetch status and the per-font codes into one result code, then builds a
 * Typeface and caches it on success. The static initializer also creates a single-thread executor,
 * a lock object and a map from strings to lists of result consumers.
 */
package unnamed;

import androidx.core.provider.FontsContractCompat.FontInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontLoader {
    public static final BoundedCache<String, Typeface> typefaceCache;
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final ArrayMapBase<String, ArrayList<ResultConsumer<Result>>> pendingReplies;

    static {
        typefaceCache = new BoundedCache<String, Typeface>(16);
        // The pool holds at most one thread. Core size 0 with a 10 second keep-alive and core
        // thread timeout lets that thread exit when idle, and the unbounded deque queues further
        // tasks behind it.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new FontThreadFactory());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingReplies = new ArrayMapBase<String, ArrayList<ResultConsumer<Result>>>();
    }

    /**
     * Joins one "identifier-style" pair per query with semicolons, repeating the style number in
     * each pair. For identifiers a and b with n = 400 the result is "a-400;b-400", and an empty
     * list gives an empty string.
     */
    public static String createCacheId(final int n, final List list) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            sb.append(((FontQuery)list.get(i)).identifier);
            sb.append("-");
            sb.append(n);
            if (i < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * The result carries either a Typeface with code 0 or a null Typeface with a nonzero code. The
     * trace section opened here is closed by the outer finally on every return.
     */
    public static Result getFontSync(final String cacheId, final Context context, final List<FontQuery> queries, final int style) {
        final BoundedCache<String, Typeface> cache = typefaceCache;
        Tracing.beginSection("getFontSync");
        try {
            final Typeface cached = cache.get(cacheId);
            // A cache hit returns at once with no fetch.
            if (cached != null) {
                return new Result(cached);
            }
            FetchResult fetchResult;
            try {
                fetchResult = FontFetcher.fetchFonts(context, queries);
            }
            catch (PackageManager.NameNotFoundException e) {
                // A provider package that can't be found becomes code -1.
                return new Result(-1);
            }
            final List fonts = fetchResult.fonts;
            final int statusCode = fetchResult.statusCode;
            int resultCode;
            // Collapse the fetch status and the per-font results into one code
            resolved: {
                failed: {
                    // Only the first element of fonts is inspected. A null or empty array gives 1,
                    // and all-zero codes give 0. The first nonzero code is kept if positive and
                    // turned into -3 if negative, so codes [0, 2, -1] give 2. Status 1 gives -2,
                    // and any other status gives -3.
                    if (statusCode == 0) {
                        final FontInfo[] infos = (FontInfo[])fonts.get(0);
                        if (infos != null && infos.length != 0) {
                            for (final FontInfo info : infos) {
                                resultCode = info.resultCode;
                                if (resultCode != 0) {
                                    if (resultCode < 0) {
                                        break failed;
                                    }
                                    break resolved;
                                }
                            }
                            resultCode = 0;
                            break resolved;
                        }
                        resultCode = 1;
                        break resolved;
                    }
                    if (statusCode == 1) {
                        resultCode = -2;
                        break resolved;
                    }
                }
                resultCode = -3;
            }
            // Any nonzero code is returned before a Typeface is built, so failures are never
            // cached.
            if (resultCode != 0) {
                return new Result(resultCode);
            }
            Typeface typeface;
            // On API 29 and up, more than one font list is combined with fallback. In every other
            // case only the first list is used.
            if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                final TypefaceImpl impl = TypefaceCompatHelper.IMPL;
                Tracing.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    typeface = TypefaceCompatHelper.IMPL.createFromFontInfoWithFallback(context, fonts, style);
                }
                finally {
                    Trace.endSection();
                }
            }
            else {
                final FontInfo[] infos = (FontInfo[])fonts.get(0);
                final TypefaceImpl impl = TypefaceCompatHelper.IMPL;
                Tracing.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    typeface = TypefaceCompatHelper.IMPL.createFromFontInfo(context, infos, style);
                }
                finally {
                    Trace.endSection();
                }
            }
            // Only a built Typeface is cached. A null one gives -3, and the next call with the
            // same id fetches again.
            if (typeface != null) {
                cache.put(cacheId, typeface);
                return new Result(typeface);
            }
            return new Result(-3);
        }
        finally {
            Trace.endSection();
        }
    }

    /**
     * Outcome of getFontSync. Exactly one of typeface or a nonzero resultCode is meaningful,
     * depending on which constructor made it.
     */
    public static final class Result
    {
        public final Typeface typeface;
        public final int resultCode;

        @SuppressLint({ "WrongConstant" })
        public Result(final Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public Result(final int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }
    }
}
