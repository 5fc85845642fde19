/*
 * A click handler with two modes picked by kind. 0 runs the onClick callback of an ActionRow
 * target, and any other value toggles a topic in a TopicPickerActivity.
 */
package unnamed;

import android.view.View;

import flipboard.activities.TopicPickerActivity;
import flipboard.model.TopicInfo;

public final class TopicClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TopicClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ActionRow) obj).onClick.invoke();
                return;
            default:
                TopicPickerActivity topicPickerActivity = (TopicPickerActivity) obj;
                TopicPickerActivity.Companion companion = TopicPickerActivity.Companion;
                Object tag = view.getTag();
                // The clicked view must carry a TopicInfo tag; a missing tag throws here.
                tag.getClass();
                TopicInfo topicInfo = (TopicInfo) tag;
                // The view's selected state decides the branch. Selecting stores the topic under
                // its remoteid and deselecting removes that key, so topics that share a remoteid
                // share one entry.
                if (view.isSelected()) {
                    view.setSelected(false);
                    topicPickerActivity.getTopicPickerViewModel().getSelectedTopics().remove(topicInfo.remoteid);
                } else {
                    view.setSelected(true);
                    topicPickerActivity.getTopicPickerViewModel().getSelectedTopics().put(topicInfo.remoteid, topicInfo);
                }
                // Runs after every toggle, so the continue button follows the current selection.
                topicPickerActivity.updateContinueButton();
                return;
        }
    }
}
