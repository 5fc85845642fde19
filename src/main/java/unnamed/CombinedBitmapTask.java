/*
 * Runnable with two behaviours, chosen by the constructor used. Kind 0 counts finished bitmap
 * loads, and the last one to finish pairs each media entry with its bitmap and sets the converted
 * list on a SettableResult. Kind 1 runs an app-event prediction for a clicked view's features and
 * records the predicted label. The four Object fields hold either constructor's arguments and are
 * cast back in run.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class CombinedBitmapTask implements Runnable {
    /**
     * 0 for the bitmap-collection task, 1 for the click-prediction task; run casts the four fields
     * to match the constructor that set this value.
     */
    public final int kind;
    public final Object first;
    public final Serializable second;
    public final Object third;
    public final Object fourth;

    /**
     * The session argument is not stored. The counter is incremented by each run, and futures is
     * read by the same index as items, so entry i must belong to item i.
     */
    public CombinedBitmapTask(androidx.media3.session.p session, AtomicInteger first, com.google.common.collect.ImmutableList second, ArrayList third, SettableResult fourth) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = 0;
        Object fourth = this.fourth;
        Object third = this.third;
        Serializable second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                AtomicInteger counter = (AtomicInteger) first;
                com.google.common.collect.ImmutableList items = (com.google.common.collect.ImmutableList) second;
                ArrayList futures = (ArrayList) third;
                ResultFutureBase result = (SettableResult) fourth;
                // Only the last finished load builds and publishes the converted list
                if (counter.incrementAndGet() == items.size()) {
                    // Example: with three items, the third run to increment the counter sees 3 and
                    // builds the list, while the first two return without work.
                    ArrayList converted = new ArrayList<>();
                    for (; index < futures.size(); index++) {
                        PendingFuture future = (PendingFuture) futures.get(index);
                        Bitmap bitmap;
                        // A missing future, or a load that was cancelled or failed, does not drop
                        // the entry. It is converted with a null bitmap, so the result keeps one
                        // element per future.
                        if (future != null) {
                            try {
                                bitmap = (Bitmap) FutureUtils.getDone(future);
                            } catch (CancellationException | ExecutionException e) {
                                Logs.warn("MLSLegacyStub", "Failed to get bitmap", e);
                                bitmap = null;
                            }
                        } else {
                            bitmap = null;
                        }
                        converted.add(androidx.media3.session.i.a((MediaEntry) items.get(index), bitmap));
                    }
                    // The result is set once, after every future has been read, so waiters receive
                    // the whole list.
                    result.set(converted);
                }
                return;
            }
            default: {
                JSONObject viewData = (JSONObject) first;
                String buttonText = (String) second;
                SuggestedClickListener listener = (SuggestedClickListener) third;
                String pathId = (String) fourth;
                // Prediction is skipped while the crash shield marks SuggestedClickListener as
                // crashing. Any Throwable escaping the inner block is reported to the shield for
                // that class.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(SuggestedClickListener.class)) {
                    try {
                        try {
                            String appName = AppInfo.getAppName(com.facebook.FacebookSdk.getApplicationContext()).toLowerCase();
                            // Dense features come from the lower-cased app name and the view data;
                            // a null result ends the run with no prediction.
                            float[] dense = ViewFeatures.denseFeatures(appName, viewData);
                            String textFeature = ViewFeatures.textFeature(buttonText, listener.activityName, appName);
                            if (dense != null) {
                                // The model gets a single sample, one dense row and one text
                                // feature, so predictions[0] is that sample's label.
                                String[] predictions = PredictionModels.predict(PredictionModels.Task.MTML_APP_EVENT_PREDICTION, new float[][]{dense},
                                        new String[]{textFeature});
                                if (predictions != null) {
                                    String predictedEvent = predictions[0];
                                    // Every label is recorded for pathId, including "other"; only
                                    // labels other than "other" are passed on for processing.
                                    PredictionHistory.addPrediction(pathId, predictedEvent);
                                    if (!java.util.Objects.equals(predictedEvent, "other")) {
                                        HashSet viewsTracked = SuggestedClickListener.viewsTracked;
                                        SuggestedClickListener.Companion.processPredictedResult(predictedEvent, buttonText, dense);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // prediction failures are ignored
                        }
                    } catch (Throwable e) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, SuggestedClickListener.class);
                    }
                }
                return;
            }
        }
    }

    public CombinedBitmapTask(JSONObject first, String second, SuggestedClickListener third, String fourth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
