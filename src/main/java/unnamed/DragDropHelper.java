package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Utility class for handling drag and drop operations.
 */
public final class DragDropHelper {

    /**
     * Handle drop for TextView with text insertion at drop point.
     *
     * @param event The drag event containing drop data
     * @param textView The target TextView
     * @param activity The activity for permission handling
     * @return true if drop was handled
     */
    public static boolean a(DragEvent event, TextView textView, Activity activity) {
        // Requests access to the dragged content before it is read; the returned grant is not
        // kept.
        activity.requestDragAndDropPermissions(event);
        int position = textView.getOffsetForPosition(event.getX(), event.getY());
        // endBatchEdit sits in finally so the batch always closes, even if insertion throws.
        textView.beginBatchEdit();
        try {
            // The caret moves to the drop point first so the content lands there, not at the old
            // selection. The cast requires getText() to be Spannable.
            Selection.setSelection((Spannable) textView.getText(), position);

            ClipData clipData = event.getClipData();
            ContentPayload.Builder builder;
            // Platform builder on API 31 and above, compat fields below; both carry the same clip
            // and source value.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ContentPayload.PlatformBuilder(clipData, 3);
            } else {
                ContentPayload.LegacyBuilder compat = new ContentPayload.LegacyBuilder();
                compat.clip = clipData;
                compat.source = 3;
                builder = compat;
            }
            ViewSupport.receiveContent(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        // Always reports the drop as handled.
        return true;
    }

    /**
     * Handle drop for generic View.
     *
     * @param event The drag event containing drop data
     * @param view The target view
     * @param activity The activity for permission handling
     * @return true if drop was handled
     */
    public static boolean b(DragEvent event, View view, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        ClipData clipData = event.getClipData();
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentPayload.PlatformBuilder(clipData, 3);
        } else {
            ContentPayload.LegacyBuilder compat = new ContentPayload.LegacyBuilder();
            compat.clip = clipData;
            compat.source = 3;
            builder = compat;
        }
        ViewSupport.receiveContent(view, builder.build());
        return true;
    }
}
