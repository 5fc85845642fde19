/*
 * Click listener that serves two screens, chosen by kind. Kind 0 opens the section of a small
 * carousel item through the cover holder's actions. Any other kind flips one selection flag on a
 * topic-picker entry and notifies the picker's adapter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import flipboard.gui.board.TopicPickerAdapter;
import flipboard.gui.board.TopicPickerCloud;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickHandler2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                HomeCarouselCoverHolder homeCarouselCoverHolder = (HomeCarouselCoverHolder) target;
                HomeCarouselCoverHolder.CarouselSmallItemHolder carouselSmallItemHolder = (HomeCarouselCoverHolder.CarouselSmallItemHolder) payload;
                PackageItemViewModel packageItemViewModel = homeCarouselCoverHolder.getActions();
                FeedItemInfo feedItemInfo = carouselSmallItemHolder.getItem();
                // A null item means the holder's item property was never bound. Intrinsics throws
                // in that case, so the following throw is never reached.
                if (feedItemInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                view.getClass();
                packageItemViewModel.openSection(feedItemInfo.getItem(), view, "layout");
                return;
            default:
                TopicPickerAdapter.TopicEntry entry = (TopicPickerAdapter.TopicEntry) target;
                TopicPickerCloud topicPickerCloud = (TopicPickerCloud) payload;
                String type = entry.type;
                TopicSelection topic = entry.topic;
                // Entries of type "topic" toggle topicSelected; every other type toggles
                // otherSelected. In both branches nothing happens, and the flag is left unchanged,
                // when the cloud has no adapter attached.
                if (type.equals("topic")) {
                    TopicPickerAdapter topicPickerList = topicPickerCloud.getTopicPickerList();
                    if (topicPickerList != null) {
                        topic.getClass();
                        // The flag is flipped before onSelectionChanged is called, so the adapter
                        // sees the new state. Clicking twice restores the original value.
                        topic.topicSelected = !topic.topicSelected;
                        topicPickerList.onSelectionChanged(topic);
                        return;
                    }
                    return;
                }
                TopicPickerAdapter topicPickerList2 = topicPickerCloud.getTopicPickerList();
                if (topicPickerList2 != null) {
                    topic.getClass();
                    topic.otherSelected = !topic.otherSelected;
                    topicPickerList2.onSelectionChanged(topic);
                    return;
                }
                return;
        }
    }
}
