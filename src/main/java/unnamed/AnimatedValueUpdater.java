/*
 * Packs two unrelated callbacks behind one Function1, chosen by the type field. Type 0 is a
 * per-frame driver: given a frame time in nanoseconds, it steps every entry in a content
 * renderer's list, writes each current value, and publishes whether any entry is still running.
 * Any other type ignores the timing logic and adds a section to favorites from "toc", submitting
 * the request through MagazineHelper with the stored activity, event data and method id. The four
 * stored objects are positional, and their meaning depends entirely on the type.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import flipboard.activities.FlipboardActivity;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.io.Serializable;

public final class AnimatedValueUpdater implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;

    /**
     * For type 0 the fields are a state holder, the renderer, a scale holder and a coroutine
     * scope. For other types they are a Section, a FlipboardActivity, event data and a method id
     * String.
     */
    public AnimatedValueUpdater(Object first, Object second, Serializable third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object frameTimeNanosObj) {
        int type = this.type;
        // Local names do not match the field names: local third reads field fourth, and local
        // fourth reads field third, so the casts below follow the local names.
        Object third = this.fourth;
        Serializable fourth = this.third;
        Object fifth = this.second;
        Object sixth = this.first;
        switch (type) {
            case 0:
                otb stateObj = (vq8) sixth;
                be6 contentRendererObj = (be6) fifth;
                fda frameTimeDiffNanos = (fda) fourth;
                np2 coroutineScope = (np2) third;
                long goalTime = (Long) frameTimeNanosObj;
                otb now = (otb) stateObj.getValue();
                // The target time comes from the stored state when it holds a value; otherwise it
                // is the incoming frame time itself.
                long desiredTime = now != null ? ((Number) now.getValue()).longValue() : goalTime;
                // A start time of Long.MIN_VALUE means the renderer has not run yet, which
                // triggers the restart branch below.
                long lastUpdatedTime = contentRendererObj.c;
                yq8 contentItems = contentRendererObj.a_4;

                if (lastUpdatedTime == Long.MIN_VALUE || frameTimeDiffNanos.a != b3c.e(coroutineScope.getCoroutineContext())) {
                    // Restart all animations on the first frame or after the duration scale changed.
                    contentRendererObj.c = goalTime;
                    Object[] contentItemsArray = contentItems.a;
                    int size = contentItems.c;
                    for (int i1 = 0; i1 < size; i1++) {
                        ((be6.a) contentItemsArray[i1]).h = true;
                    }
                    // The scale just read is saved so the next frame can detect a change by
                    // comparing against it.
                    frameTimeDiffNanos.a = b3c.e(coroutineScope.getCoroutineContext());
                }

                float durationScale = frameTimeDiffNanos.a;
                // A zero scale skips the time arithmetic, which would divide by zero. Each entry
                // jumps straight to its target value and is flagged to restart.
                if (durationScale == 0.0f) {
                    Object[] contentItemsArray = contentItems.a;
                    int size = contentItems.c;
                    for (int i1 = 0; i1 < size; i1++) {
                        be6.a animation = (be6.a) contentItemsArray[i1];
                        Object targetValue = animation.f.c;
                        animation.d.setValue(targetValue);
                        animation.h = true;
                    }
                } else {
                    // Elapsed time since the renderer's start is stretched by the scale. For
                    // example, 100,000,000 ns elapsed at scale 2.0 gives a play time of 50,000,000
                    // ns.
                    long playTime = (long) ((desiredTime - contentRendererObj.c) / durationScale);
                    Object[] contentItemsArray = contentItems.a;
                    int size = contentItems.c;
                    boolean isCompleted = true;
                    for (int i1 = 0; i1 < size; i1++) {
                        be6.a animation = (be6.a) contentItemsArray[i1];
                        if (!animation.g) {
                            animation.this$0.b.setValue(Boolean.FALSE);
                            // On the first frame after a restart, the entry records the current
                            // play time as its own start, so its elapsed time begins at 0.
                            if (animation.h) {
                                animation.h = false;
                                animation.i = playTime;
                            }

                            long elapsedTime = playTime - animation.i;
                            Object value = animation.f.f(elapsedTime);
                            animation.d.setValue(value);
                            // g marks the entry finished. Finished entries are skipped on later
                            // frames but still count toward isCompleted.
                            animation.g = animation.f.c(elapsedTime);
                        }

                        if (!animation.g) {
                            isCompleted = false;
                        }
                    }

                    // d becomes true while at least one entry is unfinished and false once all
                    // have finished; an empty list yields false.
                    contentRendererObj.d.setValue(!isCompleted);
                }
                return Unit.INSTANCE;
            default:
                Section section = (Section) sixth;
                FlipboardActivity activity = (FlipboardActivity) fifth;
                UsageEvent.MethodEventData eventData = (UsageEvent.MethodEventData) fourth;
                String usageMethodId = (String) third;
                ((DialogAction) frameTimeNanosObj).getClass();
                // The frame argument is only type-checked as a DialogAction. The favorite add for
                // source "toc" is handed to submitLoadingRequest together with the add_to_home
                // event type.
                MagazineHelper.submitLoadingRequest(flipboard.io.FavoritesManager.INSTANCE.addFavorite(section, "toc"), activity, "toc",
                        section, UsageEvent.EventDataType.add_to_home, eventData, usageMethodId);
                return Unit.INSTANCE;
        }
    }
}
