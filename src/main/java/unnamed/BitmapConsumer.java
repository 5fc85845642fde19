/*
 * Connects a screenshot capture to the issue report. accept writes a non-null bitmap into the
 * given file and makes a file Uri for it. It then passes that Uri, with the section and items, to
 * the activity's report sharing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;

import java.io.File;
import java.util.List;

/**
 * Receives the screenshot taken for an issue report, saves it to the report file and opens the
 * report. A failed capture opens the report without a screenshot.
 */
public final class BitmapConsumer {
    public final FlipboardActivity activity;
    public final File file;
    public final Section section;
    public final List<FeedItem> items;

    public BitmapConsumer(FlipboardActivity activity, File file, Section section, List<FeedItem> items) {
        this.activity = activity;
        this.file = file;
        this.section = section;
        this.items = items;
    }

    public void accept(Bitmap bitmap) {
        // Stays null when the capture failed and the bitmap is null, so the report is shared
        // without an attachment.
        Uri screenshotUri = null;
        if (bitmap != null) {
            UserAgentUtil.saveBitmap(bitmap, file);
            screenshotUri = Uri.fromFile(file);
        }
        FlipboardActivity.shareIssueReport(activity, screenshotUri, section, items);
    }
}
