package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabeledByDelegate extends View.AccessibilityDelegate {
    public final LabelOwner owner;

    public LabeledByDelegate(LabelOwner labelOwner) {
        this.owner = labelOwner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo nodeInfo) {
        // The default node info is filled in first, so the label link is added on top of it.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        EditText editText = this.owner.inputLayout.getEditText();
        // With no edit text, the node is left without a label.
        if (editText != null) {
            nodeInfo.setLabeledBy(editText);
        }
    }
}
