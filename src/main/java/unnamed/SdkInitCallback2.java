/*
 * Receives the outcome of SDK initialization for one ads request. On failure, it sends a fixed
 * load error event. On success, it registers the request and two message handlers under
 * requestKey, then starts four futures: the request itself, an init step fed with the result's
 * init data, a call on m, and one from l. Each future gets a timing listener measured from a
 * single start time. The four are then combined into one future, whose completion runs
 * RequestCompletionTask.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.ads.interactivemedia.v3.internal.zzafx;
import com.google.ads.interactivemedia.v3.internal.zzqu;
import com.google.ads.interactivemedia.v3.internal.zzrk;
import com.google.ads.interactivemedia.v3.internal.zzsr;
import com.google.ads.interactivemedia.v3.internal.zztp;
import com.google.ads.interactivemedia.v3.internal.zztr;
import com.google.ads.interactivemedia.v3.internal.zzub;

public final class SdkInitCallback2 implements zztp {
    public final AdsRequestImpl adsRequest;
    public final String requestKey;
    public final com.google.ads.interactivemedia.v3.impl.b loaderImpl;

    public SdkInitCallback2(final com.google.ads.interactivemedia.v3.impl.b loaderImpl, final AdsRequestImpl adsRequest, final String requestKey) {
        this.adsRequest = adsRequest;
        this.requestKey = requestKey;
        this.loaderImpl = loaderImpl;
    }

    @Override
    public final void zza(final Throwable t) {
        // The throwable is not used, so every failure yields the same LOAD and INTERNAL_ERROR
        // event with a fixed message.
        loaderImpl.e.a(new SdkErrorEvent(new SdkError(SdkError.ErrorType.LOAD, SdkError.ErrorCode.INTERNAL_ERROR, "Error initializing the SDK")));
    }

    @Override
    public final void zzb(final Object o) {
        final com.google.ads.interactivemedia.v3.impl.b loaderImpl = this.loaderImpl;
        final SdkInitResult result = (SdkInitResult) o;
        // k is cast here but only used later by the completion task.
        final ContextBridge contextBridge = (ContextBridge) loaderImpl.k;
        // The request is stored in g and both channel handlers are registered before any future is
        // started.
        loaderImpl.g.put(this.requestKey, this.adsRequest);
        loaderImpl.c.b(this.requestKey, JavaScriptMessage.MsgChannel.adsLoader, result.getMessageHandler());
        loaderImpl.c.b(this.requestKey, JavaScriptMessage.MsgChannel.gestureSignal, loaderImpl.o);
        final WebViewInitData initData = result.getInitData();
        // A single timestamp is shared by all four listeners and by CombinedRequestTask, so every
        // timing step is measured from the same moment.
        final long currentTimeMillis = System.currentTimeMillis();
        final zzafx tracker = loaderImpl.d.b(this.requestKey);
        final zzub executor = loaderImpl.p;
        final ListenableFuture requestFuture = loaderImpl.r.a(this.adsRequest, loaderImpl.s, this.requestKey);
        ((zzsr) requestFuture).addListener(new TimestampedTask(tracker, currentTimeMillis), executor);
        // InitTimeoutCallable receives the init data from the SDK result and is submitted to the
        // same executor as the listeners.
        final ListenableFuture initFuture = executor.zzc_3(new InitTimeoutCallable(loaderImpl, initData.initData));
        initFuture.addListener(new InitTimestampedTask(tracker, currentTimeMillis), executor);
        final ListenableFuture gestureFuture = executor.zzc_3(loaderImpl.m::c);
        gestureFuture.addListener(new DelayedEventTask(tracker, currentTimeMillis), executor);
        final ListenableFuture extraFuture = loaderImpl.l.b();
        ((zzsr) extraFuture).addListener(new LoaderTimestampedTask(tracker, currentTimeMillis), executor);
        final Object[] futures = new ListenableFuture[]{requestFuture, initFuture, gestureFuture, extraFuture};
        // The list for zzqu is built from a clone, so the futures array itself is not passed on.
        final Object[] copy = (Object[]) futures.clone();
        final int length = copy.length;
        // Every future is checked to be non-null before the list is built
        for (int i = 0; i < length; i++) {
            zzrk.a(i, copy[i]);
        }
        final zzqu futureList = zzqu.o(length, copy);
        // CombinedRequestTask receives each of the four futures plus the tracker and start time,
        // and the zztr wrapper runs it on executor to produce combinedFuture.
        final ListenableFuture combinedFuture = new zztr(futureList).a(new CombinedRequestTask(this.adsRequest, gestureFuture, tracker, currentTimeMillis, requestFuture, initFuture, extraFuture), executor);
        // The completion task gets the loader, context bridge, request, init data and key, and is
        // attached as a listener on combinedFuture.
        final RequestCompletionTask completionTask = new RequestCompletionTask(loaderImpl, combinedFuture, contextBridge, this.adsRequest, initData, this.requestKey);
        ((zzsr) combinedFuture).addListener(completionTask, executor);
    }
}
