/*
 * One adapter implementing four callback interfaces, each of which casts target to its own type.
 * They cover consumer registration on a DeferredRegistry, a preference change that shows a restart
 * dialog, evaluation of a colour transfer function, and dispatch of a media3 load event. Only the
 * interface that matches the object in target can be used; calling another one throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import flipboard.core.R;

import java.io.IOException;

public final class MultiCallbackAdapter implements ConsumerRegistrar, androidx.media3.common.util.ListenerSet.Event, Preference.OnPreferenceChangeListener, DoubleTransform {
    public final Object target;

    public MultiCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void register(RegisteredConsumer consumer) {
        DeferredRegistry registry = (DeferredRegistry) this.target;
        // While the delegate is still a PendingRegistrar, the consumer is also kept in pending. In
        // both cases it is registered with the current delegate. The registry's lock keeps the
        // type check and both calls on the same delegate.
        synchronized (registry) {
            if (registry.delegate instanceof PendingRegistrar) {
                registry.pending.add(consumer);
            }
            registry.delegate.register(consumer);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Context context = (Context) this.target;
        DialogBuilder d = DialogTitles.withTitle(new DialogBuilder(context, 0), "Should show local topics dialog changed");
        String string = context.getString(R.string.restart_dialog_text);
        string.getClass();
        // The message is set directly on the builder's params. The "later" button has no listener.
        d.params.message = string;
        d.positiveButton("Close App", new CloseAppListener(context));
        d.negativeButton(R.string.restart_dialog_button_later, null).show();
        return true;
    }

    /**
     * Evaluates the transfer function described by the TransferParams in target at d.
     */
    @Override
    public double apply(double d) {
        TransferParams params = (TransferParams) this.target;
        float[] fArr = ColorSpaceMath.table;
        return ColorSpaceMath.evaluate(params, d);
    }

    @Override
    public void invoke(Object obj) {
        MediaLoadInfo mediaLoadInfo = (MediaLoadInfo) this.target;
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onLoadEvent(mediaLoadInfo);
    }

    /**
     * Keeps mediaLoadInfo as target, and invoke later passes it to each listener's onLoadEvent.
     */
    public MultiCallbackAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, LoadInfo loadInfo, MediaLoadInfo mediaLoadInfo, IOException iOException, boolean z) {
        this.target = mediaLoadInfo;
    }
}
