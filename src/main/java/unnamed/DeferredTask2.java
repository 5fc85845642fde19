/*
 * Runnable whose kind picks the job. Kind 0 adds a recommendations entry to a board topic
 * customizer's picker, and any other kind hands a finished HTTP response to a callback on behalf
 * of a wrapped call. The three object slots are cast per kind, so callers must fill them in the
 * order that branch expects.
 */
package unnamed;

import android.content.Context;

import flipboard.core.R;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.gui.board.TopicPickerAdapter;
import flipboard.gui.board.TopicPickerCloud;

import java.io.IOException;
import java.util.ArrayList;
import kotlin.Unit;

public final class DeferredTask2 implements Runnable {
    public final int kind;
    public final Object target, argument, extra;
    @Override public final void run() { switch (kind) { case 0: {
        BoardTopicCustomizer customizer = (BoardTopicCustomizer) target;
        ArrayList topics = (ArrayList) argument;
        ArrayList magazines = (ArrayList) extra;
        TopicPickerCloud cloud = customizer.topicPickerCloud;
        Context context;
        // Both lists are copied, so later changes to the caller's lists do not reach the entry.
        TopicRecommendations recommendations = new TopicRecommendations((context = customizer.context).getString(R.string.topics_recommended_for_you),
                context.getString(R.string.magazines_recommended_for_you), new ArrayList(topics),
                new ArrayList(magazines), 12);
        TopicPickerAdapter adapter = cloud.adapter;
        // Without an adapter the entry is dropped.
        if (adapter != null) {
            adapter.items.add(recommendations);
            adapter.onItemAdded(recommendations);
            Unit result = Unit.INSTANCE;
        }
        return;
    }
    default: {
        CallbackCallAdapterFactory.CallbackCall.DelegateCallback delegateCallback = (CallbackCallAdapterFactory.CallbackCall.DelegateCallback) target;
        CallCallback callback = (CallCallback) argument;
        HttpResponse response = (HttpResponse) extra;
        CallbackCallAdapterFactory.CallbackCall call = delegateCallback.this$0;
        // Cancellation is checked when the task runs, so a call cancelled after the response
        // arrived still reports a failure with an IOException reading Canceled.
        if (call.delegate.isCanceled()) {
            callback.onFailure(call, new IOException("Canceled"));
        } else {
            callback.onResponse(call, response);
        }
        return;
    } } }
    public DeferredTask2(Object t, Object a, Object e, int k) { this.kind = k; this.target = t; this.argument = a; this.extra = e; }
}
