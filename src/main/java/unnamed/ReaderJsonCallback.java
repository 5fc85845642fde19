/*
 * WebView callback that parses the returned JSON string into a ReaderDocument and stores it on the
 * presenter. It enables the reader-view button only when the document has a payload with a
 * document and reader mode is available. When config enables reader education and reader view was
 * never visited, it queues a follow-up on that button. A parse error is only logged, and the
 * previously stored document stays.
 */
package unnamed;

import android.view.View;
import android.webkit.ValueCallback;

import flipboard.activities.DetailActivity;
import flipboard.model.ReaderDocument;

public final class ReaderJsonCallback implements ValueCallback {
    public final WebDetailPresenter host;

    public ReaderJsonCallback(WebDetailPresenter obj) {
        this.host = obj;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String)obj;
        WebDetailPresenter webDetailPresenter = this.host;
        try {
            ReaderDocument readerDocument = JsonHelper.fromJson(ReaderDocument.class, str);
            webDetailPresenter.readerDocument = readerDocument;
            WebClientActivityHolder detailActivityHolder2 = webDetailPresenter.tracker;
            // 1 only when the document, its payload and the payload's document are all non-null.
            int n = readerDocument != null && readerDocument.getPayload() != null && webDetailPresenter.readerDocument.getPayload().getDocument() != null ? 1 : 0;
            DetailActivity detailActivity = detailActivityHolder2.getActivity();
            detailActivity.updateReaderViewButton(n != 0 && ReaderMode.isAvailable());
            View view = detailActivity.getReaderViewButton();
            // The stored flag defaults to false, so a missing preference counts as never visited.
            if (ConfigLoader.getConfig().getReaderEduEnabled() && !PreferenceStore.preferences().getBoolean("reader_view_visited", false)) {
                // Queued on the button's message queue rather than run inline.
                view.post(new MultiTaskRunnable2(1, detailActivity, view));
            }
        } catch (ParseException2 parseException2) {
            WebDetailPresenter.LOG.error("Error parsing the reader json to ReaderDocument class");
        }
    }
}
